#!/usr/bin/env python3
"""Stand-in for an IDE running the program's go-to-source plug-in (an IDE can't be had here).

It listens on a local TCP port and answers the one-line commands the program sends
(cmd="..." method="..." file="..." line="..."), reading sources from a folder that plays the
IDE's workspace:
  - cmd="test"    -> "ok"
  - cmd="preview" -> header line ok="true" line="N", then up to 5 lines before and after the
                     asked line of the first file of that name in the workspace;
                     ok="false" line="-1" and a message when the file is not there
  - cmd="goto"    -> no answer; the location is appended to --opened (what the IDE "opened")
Usage: ide_plugin.py --port 4444 --workspace src --opened opened.txt
"""
import argparse, os, re, socketserver

ARG = re.compile(r'(\w+)="([^"]*)"')


class Handler(socketserver.StreamRequestHandler):
    def handle(self):
        args = dict(ARG.findall(self.rfile.readline().decode("utf-8", "replace")))
        cmd = args.get("cmd")
        if cmd == "test":
            self.wfile.write(b"ok\n")
        elif cmd == "preview":
            self.wfile.write(self.server.preview(args.get("file", ""), int(args.get("line", "0"))).encode())
        elif cmd == "goto":
            with open(self.server.opened, "a") as fh:
                fh.write("%s %s:%s\n" % (args.get("method"), args.get("file"), args.get("line")))


class Ide(socketserver.ThreadingTCPServer):
    allow_reuse_address = True

    def preview(self, name, line):
        for d, _, files in os.walk(self.workspace):
            if name in files:
                with open(os.path.join(d, name), encoding="utf-8", errors="replace") as fh:
                    lines = fh.read().splitlines()
                first = max(1, line - 5)
                shown = lines[first - 1:line + 5]
                return 'ok="true" line="%d"\n%s\n' % (line - first + 1, "\n".join(shown))
        return 'ok="false" line="-1"\nSource file %s not found in the workspace\n' % name


def main():
    p = argparse.ArgumentParser()
    p.add_argument("--port", type=int, default=4444)
    p.add_argument("--workspace", default=".")
    p.add_argument("--opened", default="opened.txt")
    a = p.parse_args()
    server = Ide(("127.0.0.1", a.port), Handler)
    server.workspace, server.opened = a.workspace, a.opened
    server.serve_forever()


if __name__ == "__main__":
    main()
