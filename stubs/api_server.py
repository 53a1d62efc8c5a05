#!/usr/bin/env python3
"""Stand-in for the app's API server, which can't be had: it answers the calls that the app
makes under http://IP:PORT/api/ from a plain data file, computed on each request.

Start: python3 stubs/api_server.py DATA.json [PORT]   (listens on 127.0.0.1, port 8338 by default)

The data file holds:
  "status": the server's status text,
  "bots": one status per bot ("FREE", "BUSY", ...),
  "clans": [{"id", "name", "score", "warsWon", "status", "requiredTrophies", "description",
             "members": [player ids]}],
  "players": [{"userId", "userName", "level", "XP", "trophies", "league", "townHallLevel",
               "picture": file path relative to the data file}]
"""
import base64
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote

CLAN_FIELDS = ("id", "name", "score", "warsWon", "status", "requiredTrophies", "description")
AVATAR_FIELDS = ("userName", "userId", "level", "trophies", "league")
PLAYER_FIELDS = ("userName", "userId", "level", "XP", "league", "townHallLevel")


class Data:
    def __init__(self, path):
        with open(path) as f:
            data = json.load(f)
        self.folder = os.path.dirname(os.path.abspath(path))
        self.status = data["status"]
        self.bots = data["bots"]
        self.clans = {c["id"]: c for c in data["clans"]}
        self.players = {p["userId"]: p for p in data["players"]}

    def clan_of(self, player_id):
        return next((c for c in self.clans.values() if player_id in c["members"]), None)

    def answer(self, parts):
        """Returns the JSON answer for the path parts after /api/, or None for a 404."""
        if parts == ["status"]:
            return {"status": self.status, "working": [{"status": b} for b in self.bots]}
        if len(parts) == 2 and parts[0] == "clan_search":
            name = parts[1].lower()
            found = [c for c in self.clans.values() if name and name in c["name"].lower()]
            return {"clanList": [{"name": c["name"], "score": c["score"], "playerCount": len(c["members"]),
                                  "id": c["id"]} for c in found]}
        if len(parts) == 2 and parts[0] == "clan_details" and parts[1].isdigit():
            clan = self.clans.get(int(parts[1]))
            if clan is None:
                return None
            answer = {k: clan[k] for k in CLAN_FIELDS}
            answer["playerCount"] = len(clan["members"])
            answer["players"] = [{"avatar": {k: self.players[m][k] for k in AVATAR_FIELDS}}
                                 for m in clan["members"] if m in self.players]
            return answer
        if len(parts) == 3 and parts[0] == "player_village" and parts[1].isdigit():
            player = self.players.get(int(parts[1]))
            if player is None:
                return None
            if parts[2] == "no":
                answer = {k: player[k] for k in PLAYER_FIELDS}
                clan = self.clan_of(player["userId"])
                answer["clanName"] = clan["name"] if clan else ""
                answer["clanId"] = clan["id"] if clan else 0
                return answer
            if parts[2] == "b64":
                with open(os.path.join(self.folder, player["picture"]), "rb") as f:
                    picture = base64.b64encode(f.read()).decode("ascii")
                return {"userName": player["userName"], "userId": player["userId"], "villageImg": picture}
        return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path = self.path.split("?")[0]
        answer = None
        if path.startswith("/api/"):
            answer = self.server.data.answer([unquote(p) for p in path[len("/api/"):].split("/")])
        body = json.dumps(answer if answer is not None else {"error": "not found"}).encode("utf-8")
        self.send_response(200 if answer is not None else 404)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def main():
    if len(sys.argv) < 2:
        sys.exit("usage: api_server.py DATA.json [PORT]")
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[2]) if len(sys.argv) > 2 else 8338), Handler)
    server.data = Data(sys.argv[1])
    print("API stand-in on http://127.0.0.1:%d/api/" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
