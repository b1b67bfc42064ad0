#!/bin/bash
# usage: excl.sh path...  (adds exclude lines back, next to the first exclude line)
cd /work/wt-p4
for f in "$@"; do
  f=${f#src/main/java/}; f=${f#target/src-main/}
  grep -qF "<exclude name=\"$f\"/>" pom.xml && continue
  python3 - "$f" <<'PY'
import sys
f=sys.argv[1]
p='pom.xml'; s=open(p).read().split('\n')
i=[k for k,l in enumerate(s) if '<exclude name=' in l][0]
ind=s[i][:len(s[i])-len(s[i].lstrip())]
s.insert(i,ind+'<exclude name="%s"/>'%f)
open(p,'w').write('\n'.join(s))
PY
done
