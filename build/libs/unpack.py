#!/usr/bin/env python3
"""Unpacks every AAR that dependency:copy-dependencies put in target/aars, puts its classes.jar (and
libs/*.jar) into the local Maven repository as g:a:v:classes (libs as classifier lib-NAME), mends the
two AAR resource quirks that Debian's aapt can't read, and writes target/aapt.txt: the res folders
and the packages of the AARs that have resources, for build/app/prepare.py."""
import glob, os, re, shutil, sys, zipfile

target, repo, deps = sys.argv[1], sys.argv[2], sys.argv[3]
res_dirs, packages = [], []
for line in open(deps):
    line = line.strip()
    if not line or line.startswith('#'): continue
    g, a, v, kind = line.split(':')
    if kind != 'aar': continue
    aar = os.path.join(target, 'aars', f'{a}-{v}.aar')
    out = os.path.join(target, 'unpacked', f'{g}.{a}')
    if os.path.exists(out): shutil.rmtree(out)
    with zipfile.ZipFile(aar) as z: z.extractall(out)
    dest = os.path.join(repo, *g.split('.'), a, v)
    os.makedirs(dest, exist_ok=True)
    jar = os.path.join(out, 'classes.jar')
    copies = [(jar, f'{a}-{v}-classes.jar')] if os.path.exists(jar) else []
    copies += [(lib, f'{a}-{v}-lib-{os.path.basename(lib)[:-4]}.jar') for lib in glob.glob(os.path.join(out, 'libs', '*.jar'))]
    for src, name in copies:
        # Written once: a build running beside this one may be reading the installed jar.
        target_jar = os.path.join(dest, name)
        if not os.path.exists(target_jar) or os.path.getsize(target_jar) != os.path.getsize(src):
            shutil.copyfile(src, target_jar + '.tmp')
            os.replace(target_jar + '.tmp', target_jar)
    res = os.path.join(out, 'res')
    rtxt = os.path.join(out, 'R.txt')
    if os.path.isdir(res) and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        macros = {}
        for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
            s = open(f, encoding='utf-8').read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', s): macros[m.group(1)] = m.group(2).strip()
            s2 = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s)
            s2 = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', s2)
            s2 = s2.replace('<attr name="android:lStar"/>', '')
            s2 = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s2)
            s2 = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s2)
            if s2 != s: open(f, 'w', encoding='utf-8').write(s2)
        # Debian's framework-res is API 29: folders for newer APIs name what it lacks.
        for d in glob.glob(os.path.join(res, '*-v*')):
            m = re.search(r'-v(\d+)$', d)
            if m and int(m.group(1)) >= 30: shutil.rmtree(d)
        for f in glob.glob(os.path.join(res, '*', '*.xml')):
            s = open(f, encoding='utf-8').read()
            s2 = re.sub(r'"@id/', '"@+id/', s) if '/layout' in f else s
            s2 = re.sub(r'\s+android:lStar="[^"]*"', '', s2)
            if s2 != s: open(f, 'w', encoding='utf-8').write(s2)
        # aapt2's <macro>: each @macro/x reference gets the macro's value.
        for _ in range(5):
            macros = {k: re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), v) for k, v in macros.items()}
        if macros:
            for f in glob.glob(os.path.join(res, '*', '*.xml')):
                s = open(f, encoding='utf-8').read()
                s2 = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], s)
                if s2 != s: open(f, 'w', encoding='utf-8').write(s2)
        manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        res_dirs.append(res)
with open(os.path.join(target, 'aapt.txt'), 'w') as f:
    f.write(':'.join(packages) + '\n' + '\n'.join(res_dirs) + '\n')
