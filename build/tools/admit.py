#!/usr/bin/env python3
"""Compute the admissible file set from a trial compile log.
usage: admit.py REPO ERRLOG... [--write]
 - files with errors in any log are bad; files depending (imports / same-package names) on bad or
   left-out files are bad too (fixpoint). With --write, rewrites REPO/build/admit/PART.txt by part,
   keeping lines already present (hand-written patterns) and adding admissible files."""
import os, subprocess,re,sys,collections,fnmatch
repo=sys.argv[1]; args=sys.argv[2:]; write='--write' in args; logs=[a for a in args if a!='--write']
root=os.path.join(repo,"src/main/java")
DECL = re.compile(r"^(?:[ \t]*(?:public|private|internal|protected|abstract|final|open|sealed|data|enum|annotation|inner|static|inline|value|expect|actual)\s+)*(?:class|interface|object|typealias|@interface|enum)\s+(\w+)", re.M)
TOPFUN = re.compile(r"^(?:(?:public|internal|inline|private)\s+)*(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, *]+\.)?(\w+)", re.M)
fq=collections.defaultdict(set); src={}; pkgof={}
for dp,_,fn in os.walk(root):
  for f in fn:
    p=os.path.relpath(os.path.join(dp,f),root); s=open(os.path.join(root,p),encoding='utf-8',errors='replace').read(); src[p]=s
    m=re.search(r"^\s*package\s+([\w.]+)",s,re.M); pkg=m.group(1) if m else ""
    pkgof[p]=pkg
    for m in list(DECL.finditer(s))+list(TOPFUN.finditer(s)): fq[pkg+"."+m.group(1)].add(p)
left=[l.strip() for l in open(os.path.join(repo,"build/left-out.txt")) if l.strip() and not l.startswith('#')]
def leftout(p):
  return any(fnmatch.fnmatch(p,pat.replace('**/','*')) or fnmatch.fnmatch(os.path.basename(p),pat.split('/')[-1]) and pat.startswith('**/') for pat in left)
deps={}
for p,s in src.items():
  d=set()
  for m in re.finditer(r"^import\s+(?:static\s+)?([\w.]+)",s,re.M):
    parts=m.group(1).split(".")
    for i in range(len(parts),1,-1):
      k=".".join(parts[:i])
      if k in fq: d|=fq[k]; break
  for w in set(re.findall(r"\b([A-Za-z]\w*)\b",s)):
    k=pkgof[p]+"."+w
    if k in fq: d|=fq[k]
  d.discard(p); deps[p]=set(x for x in d if not leftout(x))  # a left-out copy of a name does not block its users
bad=set(p for p in src if leftout(p) or not (p.endswith('.kt') or p.endswith('.java')))
for lg in logs:
  for line in open(lg,errors='replace'):
    m=re.search(r"generated-sources/admitted/(\S+?\.(?:kt|java))[:\[]",line)
    if m and ('ERROR' in line or 'error:' in line): bad.add(m.group(1))
ok=set(src)-bad
changed=True
while changed:
  changed=False
  for p in list(ok):
    if deps[p]-ok: ok.discard(p); changed=True
partof={}
parts=os.path.join(subprocess.run(["git","-C",repo,"rev-parse","--path-format=absolute","--git-common-dir"],capture_output=True,text=True).stdout.strip(),"../../shared/parts")
for f in os.listdir(parts):
  for l in open(os.path.join(parts,f)):
    partof[l.strip()[len("src/main/java/"):]]=f[:-4]
print("admissible",len(ok),"of",len(src))
c=collections.Counter(partof.get(p,'?') for p in ok); print(sorted(c.items()))
if write:
  byp=collections.defaultdict(list)
  for fn in os.listdir(os.path.join(repo,'build/admit')):
    if fn.endswith('.txt') and not fn.startswith('zz-'): byp[fn[:-4]]=[]
  for p in sorted(ok): byp[partof.get(p,'new')].append(p)
  for part,fs in byp.items():
    fn=os.path.join(repo,"build/admit",part+".txt")
    old=[l.rstrip('\n') for l in open(fn) if l.startswith('#')] if os.path.exists(fn) else []
    new=(old or ["# part %s: files admitted into the build, paths under src/main/java" % part])+fs
    open(fn,"w").write("\n".join(new)+"\n")
