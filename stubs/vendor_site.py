#!/usr/bin/env python3
"""Stand-in for the vendor's web site (an outside host that can't be had here).

The program reaches it through its own proxy setting (Options > Network > proxy = this server),
so the URLs in the code stay as written: requests arrive in proxy form ("GET http://host/path").
It serves the two pages the program calls:
  - check_update.php?ver=...          -> the latest published version (first line), from --latest
  - app-reports/health-report-upload.php?gettoken
                                      -> "token=<16 hex digits> <report id>"
  - POST app-reports/health-report-upload.php?<report id>&code=<code> (multipart, field userfile)
                                      -> checks the code against the token handed out for that
                                         report, stores the uploaded file in --reports, answers "OK"
Usage: vendor_site.py --port 8099 --latest v6.0.0 --reports /tmp/reports
"""
import argparse, os, re, secrets, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs

TOKENS = {}
LOCK = threading.Lock()


def expected_suffix(token):
    d = [int(token[i], 16) for i in (3, 7, 11, 15)]
    return "%02x" % (d[0] + d[1]), "%02x" % (d[2] + d[3])


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, text):
        body = text.encode()
        self.send_response(code)
        self.send_header("Content-Type", "text/plain")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path.endswith("/check_update.php"):
            return self.answer(200, self.server.latest + "\n")
        if url.path.endswith("/health-report-upload.php") and url.query == "gettoken":
            token, report = secrets.token_hex(8), secrets.token_hex(6)
            with LOCK:
                TOKENS[report] = token
            return self.answer(200, "token=%s %s\n" % (token, report))
        self.answer(404, "not found\n")

    def do_POST(self):
        url = urlsplit(self.path)
        if not url.path.endswith("/health-report-upload.php"):
            return self.answer(404, "not found\n")
        report = url.query.split("&")[0]
        code = parse_qs(url.query).get("code", [""])[0]
        with LOCK:
            token = TOKENS.pop(report, None)
        if token is None or len(code) != 16 or (code[6:8], code[14:16]) != expected_suffix(token):
            return self.answer(403, "REFUSED invalid token or code\n")
        data = self.read_body()
        ctype = self.headers.get("Content-Type", "")
        m = re.search(r"boundary=(\S+)", ctype)
        if not m:
            return self.answer(400, "ERROR no multipart boundary\n")
        part = data.split(b"--" + m.group(1).encode())[1]
        head, _, content = part.partition(b"\r\n\r\n")
        name = re.search(rb'filename="([^"]*)"', head)
        if content.endswith(b"\r\n"):
            content = content[:-2]
        fname = os.path.basename(name.group(1).decode()) if name else "report.zip"
        os.makedirs(self.server.reports, exist_ok=True)
        with open(os.path.join(self.server.reports, report + "-" + fname), "wb") as fh:
            fh.write(content)
        self.answer(200, "OK\n")

    def read_body(self):
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            out = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip(), 16)
                if size == 0:
                    self.rfile.readline()
                    return out
                out += self.rfile.read(size)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length", "0")))


def main():
    p = argparse.ArgumentParser()
    p.add_argument("--port", type=int, default=8099)
    p.add_argument("--latest", default="v6.0.0")
    p.add_argument("--reports", default="reports")
    a = p.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", a.port), Handler)
    server.latest, server.reports = a.latest, a.reports
    server.serve_forever()


if __name__ == "__main__":
    main()
