#!/usr/bin/env python3
"""Before compiling: links every source under src/main/java that excluded-sources.txt does not list
into target/src, and has Debian's aapt make R (for the app and each AAR package with resources)
and the resource apk that Robolectric loads."""
import os, re, shutil, subprocess, sys

root, target, libs = sys.argv[1], sys.argv[2], sys.argv[3]
excluded = set()
with open(os.path.join(root, 'excluded-sources.txt'), encoding='utf-8') as f:
    for line in f:
        line = line.split('#')[0].strip()
        if line: excluded.add(line)
src = os.path.join(target, 'src')
if os.path.exists(src): shutil.rmtree(src)
java = os.path.join(root, 'src', 'main', 'java')
for d, _, files in os.walk(java):
    for name in files:
        path = os.path.join(d, name)
        rel = os.path.relpath(path, root)
        if rel in excluded or not name.endswith(('.kt', '.java')): continue
        link = os.path.join(src, os.path.relpath(path, java))
        os.makedirs(os.path.dirname(link), exist_ok=True)
        os.symlink(path, link)

gen = os.path.join(target, 'gen')
if os.path.exists(gen): shutil.rmtree(gen)
os.makedirs(gen)
packages, *res_dirs = open(os.path.join(libs, 'aapt.txt')).read().split('\n')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--min-sdk-version', '26',
       '--target-sdk-version', '35', '-M', os.path.join(root, 'src', 'main', 'AndroidManifest.xml'),
       '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen,
       '-F', os.path.join(target, 'resources.ap_'), '--extra-packages', packages,
       '-S', os.path.join(root, 'src', 'main', 'res')]
for r in res_dirs:
    if r: cmd += ['-S', r]
subprocess.run(cmd, check=True)
for d, _, files in os.walk(gen):
    if 'R.java' not in files: continue
    path = os.path.join(d, 'R.java')
    s = open(path, encoding='utf-8').read()
    m = re.search(r'public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);', s)
    if m and 'ColorStateListItem_android_lStar' not in s:
        s = s.replace(m.group(0), m.group(0) + f'\n        public static {m.group(1) or ""}int ColorStateListItem_android_lStar = {m.group(2)};')
        open(path, 'w', encoding='utf-8').write(s)
