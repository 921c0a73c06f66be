#!/usr/bin/env python3
"""Writes the compiler excludes of pom.xml from build/closure.py's list, as directory patterns where it can."""
import os, re, sys
os.chdir(os.environ.get('ROOT', '.'))
excl = set(l.strip() for l in open(sys.argv[1]) if l.strip())
roots = ['src/main/java', 'stubs']
allf = {}
for r in roots:
    for d, _, fs in os.walk(r):
        for f in fs:
            if f.endswith('.java'):
                p = os.path.join(d, f)
                allf[p] = os.path.relpath(p, r)
def piece(rel):
    return re.search(r'\.\d+\.java$', rel) or 'FragmentManagerImpl$' in rel or 'QHVCNetGodSees$' in rel
bydir = {}
for p, rel in allf.items():
    if piece(rel):
        continue
    parts = rel.split('/')
    for i in range(len(parts)):
        bydir.setdefault('/'.join(parts[:i]), []).append(p)
pats = []
def walk(dirrel):
    fs = bydir.get(dirrel, [])
    if fs and all(f in excl for f in fs):
        pats.append((dirrel + '/**') if dirrel else '**')
        return
    # files directly in this dir
    subdirs = set()
    for f in fs:
        rel = allf[f]
        rest = rel[len(dirrel) + 1:] if dirrel else rel
        if '/' in rest:
            subdirs.add((dirrel + '/' if dirrel else '') + rest.split('/')[0])
        elif f in excl:
            pats.append(rel)
    for s in sorted(subdirs):
        walk(s)
walk('')
fixed = ['**/*.?.java', '**/*.??.java', 'androidx/fragment/app/FragmentManagerImpl$*.java']
# second copies of classes that are built elsewhere (README: kept out of the build)
PERMANENT = ['com/qihoo/vue/QhError.java', 'com/qihoo/vue/QhException.java', 'com/qihoo/qme/biz/Player.java',
             'com/qihoo/qme/deferred/Schedule.java', 'com/qihoo/ffmpegcmd/ThumbData.java',
             'com/qihoo/qme_glue/SurfaceHelper0.java', 'com/qihoo/qeditor/WBShareActivity.java']
fixed += PERMANENT + ['com/qihoo/videocloud/api/QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$*.java']
lines = ''.join(f'                        <exclude>{p}</exclude>\n' for p in fixed + sorted(set(pats)))
s = open('pom.xml').read()
a = s.index('<!-- EXCLUDES-BEGIN -->') + len('<!-- EXCLUDES-BEGIN -->\n')
b = s.index('                        <!-- EXCLUDES-END -->')
s = s[:a] + lines + s[b:]
open('pom.xml', 'w').write(s)
print(len(pats), 'patterns')
