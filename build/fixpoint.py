#!/usr/bin/env python3
"""Finds the largest set of source files that compiles: compiles, leaves out each file with an error, and
repeats until the build compiles. Then rewrites README.md's list of files outside the build, each with its first
error as the reason (reasons already written by hand stay). Usage: build/fixpoint.py [paths always left out...]
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, 'target', 'leave-out.txt')
ERR = re.compile(r'^(?:\[ERROR\]|e:) (?:file://)?(?:' + re.escape(ROOT) + r'/target/src/)(\S+?\.(?:kt|java))[:\[ ]\[?(\d+)[,:](\d+)\]? ?(.*)$')


def main():
    os.chdir(ROOT)
    files = subprocess.run(['git', 'ls-files', 'src/main/java'], capture_output=True, text=True).stdout.split()
    out = dict.fromkeys(sys.argv[1:], None)
    reasons = {}
    while True:
        open(LIST, 'w').write('\n'.join(out))
        log = subprocess.run(['mvn', '-o', '-B', '-q', 'compile'], env=dict(os.environ, LEAVE_OUT=LIST),
                             capture_output=True, text=True).stdout
        bad = {}
        for line in log.splitlines():
            m = ERR.match(line)
            if m:
                bad.setdefault('src/main/java/' + m.group(1), f'line {m.group(2)}: {m.group(4)}')
        if not bad:
            if 'BUILD FAILURE' in log or 'ERROR' in log:
                print(log[-3000:]); sys.exit(1)
            break
        print(f'{len(bad)} more files left out', flush=True)
        for path, why in bad.items():
            out[path] = None
            reasons[path] = why
    readme = open('README.md', encoding='utf-8').read()
    head, rest = readme.split('## Files outside the build', 1)
    tail = ('\n## ' + rest.split('\n## ', 1)[1]) if '\n## ' in rest else ''
    old = dict(re.findall(r'^- `([^`]+)`: (.*)$', rest.split('\n## ', 1)[0], re.M))
    lines = []
    for path in files:
        if path in out or any(p.endswith('/') and path.startswith(p) for p in out):
            why = old.get(path)
            if not why or why.startswith('does not compile yet') or why == 'not yet compiled':
                why = 'does not compile yet (' + reasons.get(path, 'left out by hand').replace('`', "'")[:160] + ')'
            lines.append(f'- `{path}`: {why}')
    open('README.md', 'w', encoding='utf-8').write(
        head + '## Files outside the build\n\nbuild/prepare.py leaves these first-commit files out of the compiled '
        'sources, each with its reason.\n\n' + '\n'.join(lines) + '\n' + tail)
    print(f'{len(lines)} of {len(files)} files outside the build')


if __name__ == '__main__':
    main()
