#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that exists under src/main/res is pinned to
its id in the given com/ws/wuse/R.java (aapt honours public ids; libraries' resources fill the gaps).
Ids declared only as @+id/x in layouts go to values/ids.xml, since aapt v1 makes public only ids
declared in values/. Attrs of the given R.styleable arrays are pinned too, once declared in res."""
import os, re, sys

base = sys.argv[1] if len(sys.argv) > 1 else "."
res = os.path.join(base, "src/main/res")
rsrc = open(os.path.join(base, "src/main/java/com/ws/wuse/R.java"), encoding="utf-8").read()
ids, cur = {}, None
for line in rsrc.splitlines():
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        cur = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+) = (\d+);", line)
    if m and cur != "styleable":
        ids[(cur, m.group(1))] = int(m.group(2))

have = set()
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
              "bool": "bool", "integer": "integer", "array": "array", "string-array": "array",
              "integer-array": "array", "item": None, "declare-styleable": None}
layout_ids = set()
for d in sorted(os.listdir(res)) if os.path.isdir(res) else []:
    t = d.split("-")[0]
    p = os.path.join(res, d)
    for f in sorted(os.listdir(p)):
        fp = os.path.join(p, f)
        if t == "values":
            if f in ("public.xml", "ids.xml"):
                continue
            x = open(fp, encoding="utf-8").read()
            for m in re.finditer(r"<(string-array|integer-array|[\w-]+)\s+[^>]*?name=\"([\w.]+)\"([^>]*)>", x):
                tag, name, rest = m.groups()
                if tag == "item":
                    tm = re.search(r'type="(\w+)"', m.group(0))
                    if tm:
                        have.add((tm.group(1), name))
                elif tag in VALUE_TAGS and VALUE_TAGS[tag]:
                    have.add((VALUE_TAGS[tag], name.replace(".", "_")))
        else:
            have.add((t, f.split(".")[0]))
            if f.endswith(".xml"):
                for m in re.finditer(r"@\+id/(\w+)", open(fp, encoding="utf-8").read()):
                    layout_ids.add(m.group(1))

out = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>",
       "    <!-- written by build/public-xml.py from com/ws/wuse/R.java: do not edit -->"]
for (t, n) in sorted(have | {("id", i) for i in layout_ids}):
    if (t, n) in ids:
        name = n
        if t == "style":
            # style names with dots appear in R with underscores
            m = re.search(r'<style\s+name="(%s)"' % n.replace("_", "[._]"), "".join(
                open(os.path.join(res, d, f), encoding="utf-8").read()
                for d in os.listdir(res) if d.startswith("values")
                for f in os.listdir(os.path.join(res, d)) if f.endswith(".xml")))
            if m:
                name = m.group(1)
        out.append('    <public type="%s" name="%s" id="0x%08x" />' % (t, name, ids[(t, n)]))
out.append("</resources>")
os.makedirs(os.path.join(res, "values"), exist_ok=True)
open(os.path.join(res, "values/public.xml"), "w", encoding="utf-8").write("\n".join(out) + "\n")
declared = {n for (t, n) in have if t == "id"}
idx = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>",
       "    <!-- written by build/public-xml.py: ids used as @+id in layouts, declared so they can be pinned -->"]
idx += ['    <item type="id" name="%s" />' % i for i in sorted(layout_ids - declared) if ("id", i) in ids]
idx.append("</resources>")
open(os.path.join(res, "values/ids.xml"), "w", encoding="utf-8").write("\n".join(idx) + "\n")
