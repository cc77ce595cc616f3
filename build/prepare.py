#!/usr/bin/env python3
"""Runs in Maven's generate-sources phase.

1. Copies src/main/java to target/src, less the first-commit files that README.md lists under
   "Files outside the build" (a line "- `path`: reason"; a path ending in / stands for a folder).
2. Runs Debian's aapt over src/main/res and the AAR resources that build/setup_libs.py unpacked: it writes R.java
   for the app and each library package to target/aapt/gen, and target/aapt/resources.ap_ for Robolectric.
"""
import os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def outside():
    text = open(os.path.join(ROOT, 'README.md'), encoding='utf-8').read()
    section = text.split('## Files outside the build', 1)[1].split('\n## ', 1)[0]
    return [m.group(1) for m in re.finditer(r'^- `([^`]+)`', section, re.M)]


def copy_sources():
    # ALL_SOURCES=1 compiles every file, to list the errors of the files still outside.
    left_out = [] if os.environ.get('ALL_SOURCES') else outside()
    if os.environ.get('LEAVE_OUT'):  # a file of paths, one a line, in place of the README's list
        left_out = open(os.environ['LEAVE_OUT']).read().split()
    src, dst = os.path.join(ROOT, 'src', 'main', 'java'), os.path.join(TARGET, 'src')
    shutil.rmtree(dst, ignore_errors=True)
    for folder, _, files in os.walk(src):
        for name in files:
            path = os.path.relpath(os.path.join(folder, name), ROOT).replace(os.sep, '/')
            if any(path == p or (p.endswith('/') and path.startswith(p)) for p in left_out):
                continue
            out = os.path.join(dst, os.path.relpath(os.path.join(folder, name), src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copy2(os.path.join(folder, name), out)


def aapt():
    gen = os.path.join(TARGET, 'aapt', 'gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    libs = open(os.path.join(TARGET, 'aar', 'aapt-args')).read().split('\n')
    # aapt takes one assets folder: the libraries' merged assets and the app's own (src/main/assets), together.
    assets = os.path.join(TARGET, 'aapt', 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    shutil.copytree(os.path.join(TARGET, 'aar', 'assets'), assets)
    if os.path.isdir(os.path.join(ROOT, 'src', 'main', 'assets')):
        shutil.copytree(os.path.join(ROOT, 'src', 'main', 'assets'), assets, dirs_exist_ok=True)
    libs = ['target/aapt/assets' if a == 'target/aar/assets' else a for a in libs]
    subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
                    '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
                    '-S', os.path.join(ROOT, 'src', 'main', 'res')] + [os.path.join(ROOT, a) if a.startswith('target/') else a for a in libs if a] +
                   ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'aapt', 'resources.ap_')], check=True)


if __name__ == '__main__':
    copy_sources()
    aapt()
