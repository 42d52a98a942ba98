#!/usr/bin/env python3
"""Writes the dependency lists of build/libs/pom.xml and build/app/pom.xml from build/deps.txt
(the output of ../shared/tools/closure.py: g:a:v:kind a line, highest version wins)."""
import os, re
here = os.path.dirname(os.path.abspath(__file__))
EXCL = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
libs, app = [], []
for line in open(os.path.join(here, 'deps.txt')):
    line = line.strip()
    if not line or line.startswith('#'): continue
    g, a, v, kind = line.split(':')
    gav = f'<groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
    if kind == 'aar':
        libs.append(f'<dependency>{gav}<type>aar</type>{EXCL}</dependency>')
        app.append(f'<dependency>{gav}<classifier>classes</classifier>{EXCL}</dependency>')
        if (g, a) == ('androidx.emoji2', 'emoji2'):
            app.append(f'<dependency>{gav}<classifier>lib-repackaged</classifier>{EXCL}</dependency>')
    elif kind == 'jar':
        app.append(f'<dependency>{gav}{EXCL}</dependency>')
for name, deps in (('libs', libs), ('app', app)):
    path = os.path.join(here, name, 'pom.xml')
    s = open(path).read()
    body = '\n'.join('        ' + d for d in deps)
    s = re.sub(r'(<!-- deps:begin -->\n)(?:.*?\n)?(\s*<!-- deps:end -->)', lambda m: m.group(1) + body + '\n' + m.group(2), s, flags=re.S)
    open(path, 'w').write(s)
