#!/usr/bin/env python3
"""Rewrites the exclude list in pom.xml: the Java files under src/main/java that don't compile yet.

Run from the project's root after `mvn process-sources` (it needs target/classes with the AAR and Kotlin classes, and the R sources):
    python3 tools/excludes.py
It compiles every Java file with javac, drops the files that carry an error, and compiles the rest
again until no error is left; what was dropped becomes the exclude list (`mvn -Pall compile` lists
the errors themselves).
"""
import os
import re
import subprocess
import sys
import tempfile

ROOTS = ["src/main/java", "stubs", "target/generated-sources/r"]


def classpath():
    out = os.path.join(tempfile.gettempdir(), "media-cp.txt")
    subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-DincludeScope=compile",
                    "-Dmdep.outputFile=" + out], check=True, stdout=subprocess.DEVNULL)
    jars = [p for p in open(out).read().strip().split(":") if not p.endswith(".aar")]
    return ":".join(["target/classes"] + jars)


def main():
    files = sorted(os.path.join(d, f) for r in ROOTS for d, _, fs in os.walk(r) for f in fs
                   if f.endswith(".java"))
    cp = classpath()
    left, dropped = list(files), set()
    with tempfile.TemporaryDirectory() as out:
        while True:
            args = os.path.join(out, "files.txt")
            open(args, "w").write("\n".join(left))
            run = subprocess.run(["javac", "-d", out, "-cp", cp, "-proc:none", "-nowarn", "-Xmaxerrs",
                                  "100000", "-encoding", "UTF-8", "@" + args],
                                 capture_output=True, text=True)
            bad = {m.group(1) for m in re.finditer(r"^(\S+\.java):\d+: error:", run.stderr, re.M)}
            if not bad:
                if run.returncode:
                    sys.exit(run.stderr)
                break
            # errors in stubs/ or R may follow from errors in src/main/java: drop those first
            src = {f for f in bad if f.startswith("src/main/java/")} & set(left)
            if not src:
                sys.exit(run.stderr)
            dropped |= src
            left = [f for f in left if f not in src]
            print(f"{len(src)} files with errors, {len(left)} left", file=sys.stderr)
    lines = "".join(f"            <exclude>{f[len('src/main/java/'):]}</exclude>\n"
                    for f in sorted(dropped))
    pom = open("pom.xml").read()
    pom = re.sub(r"(<!-- excludes: begin -->\n).*?(\s*<!-- excludes: end -->)",
                 lambda m: m.group(1) + lines.rstrip("\n") + m.group(2), pom, flags=re.S)
    open("pom.xml", "w").write(pom)
    print(f"{len(dropped)} of {len(files)} files excluded")


if __name__ == "__main__":
    main()
