#!/usr/bin/env python3
"""Finds the Java files that compile: compiles them all, drops the files with errors, repeats.
Run from the project after `mvn initialize`, `mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt`
and `bash build/android.sh` on a target/classes that holds only the libraries' classes.
usage: closure.py OUTFILE  (writes the excluded files; build/gen_excludes.py OUTFILE puts them in pom.xml)"""
import subprocess, sys, os, re, collections
PERMANENT = ['com/qihoo/vue/QhError.java', 'com/qihoo/vue/QhException.java', 'com/qihoo/qme/biz/Player.java',
             'com/qihoo/qme/deferred/Schedule.java', 'com/qihoo/ffmpegcmd/ThumbData.java',
             'com/qihoo/qme_glue/SurfaceHelper0.java', 'com/qihoo/qeditor/WBShareActivity.java']
os.chdir(os.environ.get('ROOT', '.'))
cp = open('target/cp.txt').read().strip()
cp = 'target/classes:' + cp
roots = ['src/main/java', 'stubs', 'target/generated-sources/r']
files = []
for r in roots:
    for d, _, fs in os.walk(r):
        for f in fs:
            if f.endswith('.java'):
                p = os.path.join(d, f)
                if re.search(r'\.\d+\.java$', p) or re.search(r'FragmentManagerImpl\$', p):
                    continue
                if any(p.endswith(x) for x in PERMANENT) or 'QHVCNetGodSees$' in p:
                    continue
                files.append(p)
excluded = set()
it = 0
while True:
    it += 1
    files = [f for f in files if os.path.exists(f)]
    cur = [f for f in files if f not in excluded]
    open('target/closure_files.txt', 'w').write('\n'.join(cur))
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-Xmaxerrs', '1000000', '-J-Xmx8g', '-encoding', 'UTF-8',
                        '-d', 'target/closure_out', '-cp', cp, '-implicit:none', '@target/closure_files.txt'],
                       capture_output=True, text=True)
    bad = set()
    for line in r.stderr.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error', line)
        if m:
            bad.add(os.path.normpath(m.group(1)))
    print(f'iter {it}: {len(cur)} files, {len(bad)} with errors', flush=True)
    if not bad and r.returncode != 0:
        print(r.stderr[-2000:]); continue
    if not bad:
        break
    excluded |= bad
open(sys.argv[1], 'w').write('\n'.join(sorted(excluded)) + '\n')
print('compiling:', len(files) - len(excluded), 'excluded:', len(excluded))
