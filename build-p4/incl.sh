#!/bin/bash
# usage: incl.sh path/relative/to/src/main/java ...   (drops their exclude lines from the pom)
cd /work/wt-p4
for f in "$@"; do
  f=${f#src/main/java/}
  grep -qF "<exclude name=\"$f\"/>" pom.xml || echo "not excluded: $f"
  python3 - "$f" <<'PY'
import sys
f=sys.argv[1]
p='pom.xml'; s=open(p).read().split('\n')
s=[l for l in s if l.strip()!='<exclude name="%s"/>'%f]
open(p,'w').write('\n'.join(s))
PY
done
