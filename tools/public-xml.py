#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that src/main/res defines and that one of the
hand-written R.java files under src/main/java names is pinned at the id that R.java gives it, so the
numbers compiled into the code and the ids in the resource table agree.  Run by tools/aapt.sh before
aapt; it rewrites the file only when its content changes.
usage: public-xml.py <basedir>"""
import os, re, sys

base = sys.argv[1]
res = os.path.join(base, "src/main/res")
out = os.path.join(res, "values/public.xml")

pins = {}
for root, _, files in os.walk(os.path.join(base, "src/main/java")):
    if "R.java" not in files: continue
    typ = None
    for line in open(os.path.join(root, "R.java"), encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m: typ = m.group(1); continue
        m = re.match(r"\s*public static (?:final )?int (\w+) = (0x[0-9a-fA-F]+|\d+);", line)
        if m and typ != "styleable":
            pins[(typ, m.group(1))] = int(m.group(2), 0)

defined = set()
VALUE_TAGS = r"string|color|dimen|bool|integer|style|plurals|string-array|integer-array|array|drawable|fraction"
ARRAYS = {"string-array": "array", "integer-array": "array"}
for root, _, files in os.walk(res):
    folder = os.path.basename(root).split("-")[0]
    for f in files:
        p = os.path.join(root, f)
        if p == out: continue
        if folder != "values":
            defined.add((folder, f.split(".")[0]))
        if not f.endswith(".xml"): continue
        s = open(p, encoding="utf-8").read()
        for n in re.findall(r'@\+id/(\w+)', s): defined.add(("id", n))
        if folder != "values": continue
        for t, n in re.findall(r'<(%s)\s[^>]*?name="([^"]+)"' % VALUE_TAGS, s):
            defined.add((ARRAYS.get(t, t), n.replace(".", "_")))
        for tag in re.findall(r'<item\s[^>]*>', s):
            t, n = re.search(r'type="(\w+)"', tag), re.search(r'name="([^"]+)"', tag)
            if t and n: defined.add((t.group(1), n.group(1)))
        for n in re.findall(r'<attr\s[^>]*?name="(\w+)"[^>]*?format=', s): defined.add(("attr", n))

lines = sorted((v, t, n) for (t, n), v in pins.items() if (t, n) in defined)
names = {}
for root, _, files in os.walk(res):
    for f in files:
        for t, n in re.findall(r'<(%s)\s[^>]*?name="([^"]+)"' % "style", open(os.path.join(root, f), encoding="utf-8", errors="ignore").read() if f.endswith(".xml") else ""):
            names[n.replace(".", "_")] = n
text = '<?xml version="1.0" encoding="utf-8"?>\n<!-- written by tools/public-xml.py from the R.java files: do not edit -->\n<resources>\n'
text += "".join('    <public type="%s" name="%s" id="0x%08x"/>\n' % (t, names.get(n, n) if t == "style" else n, v) for v, t, n in lines)
text += "</resources>\n"
old = open(out, encoding="utf-8").read() if os.path.exists(out) else None
if old != text:
    os.makedirs(os.path.dirname(out), exist_ok=True)
    open(out, "w", encoding="utf-8").write(text)
    print("public.xml: %d pins written" % len(lines))
