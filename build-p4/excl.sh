#!/bin/bash
# usage: excl.sh path...  (adds exclude lines back, at their sorted place in the list)
cd /work/wt-p4
for f in "$@"; do
  f=${f#src/main/java/}; f=${f#target/src-main/}
  grep -qF "<exclude name=\"$f\"/>" pom.xml && continue
  python3 - "$f" <<'PY'
import sys
f=sys.argv[1]
p='pom.xml'; s=open(p).read().split('\n')
idx=[k for k,l in enumerate(s) if '<exclude name=' in l]
ind=s[idx[0]][:len(s[idx[0]])-len(s[idx[0]].lstrip())]
line=ind+'<exclude name="%s"/>'%f
pos=idx[-1]+1
for k in idx:
    name=s[k].strip()[len('<exclude name="'):-3]
    if name>f: pos=k; break
s.insert(pos,line)
open(p,'w').write('\n'.join(s))
PY
done
