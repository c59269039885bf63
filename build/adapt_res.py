#!/usr/bin/env python3
"""Copies a library's res/ folder and rewrites what Debian's aapt (Android 10) can't read:
AAPT2's <id name=".."/> tag, framework attributes given a format inside a styleable, and
layouts that name an id before the view that declares it."""
import os, re, shutil, sys

src, dst = sys.argv[1], sys.argv[2]
shutil.rmtree(dst, ignore_errors=True)
shutil.copytree(src, dst)
for folder in os.listdir(dst):
    for name in os.listdir(os.path.join(dst, folder)):
        path = os.path.join(dst, folder, name)
        if not name.endswith('.xml'):
            continue
        text = open(path, encoding='utf-8').read()
        if folder.startswith('layout'):
            fixed = text.replace('"@id/', '"@+id/')
        else:
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', fixed)
            fixed = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', fixed)
        if fixed != text:
            open(path, 'w', encoding='utf-8').write(fixed)
