#!/usr/bin/env python3
"""Finds which sources compile and writes build/not-in-build.tsv.

Run after `mvn -Pall compile` (which lays every source in target/src and generates R). Compiles
rounds with build/compile-all.sh (the first round's errors stay in
target/compile-errors-all.txt), each time leaving out the files with errors, until the rest
compiles; what is left out goes to build/not-in-build.tsv with its first error as the reason.
Entries whose reason is not a compiler error (a library copy, a second copy) stay as they are.
The list only shrinks: a first-commit file that compiled before and now fails is reported.
"""
import os, re, shutil, subprocess, sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
T = 'target'
LIST = 'build/not-in-build.tsv'
cands = open(f'{T}/candidates.txt').read().split()
old = {}
if os.path.exists(LIST):
    for line in open(LIST, encoding='utf-8'):
        if line.strip() and not line.startswith('#'):
            path, _, why = line.rstrip('\n').partition('\t')
            old[path] = why
old_dirs = tuple(p for p in old if p.endswith('/'))
# entries with a reason of their own (not a compiler error) stay out whether they compile or not
kept = {p: why for p, why in old.items() if not why.startswith('does not compile yet')}
cands = [c for c in cands if c not in kept]
was_out = {c for c in cands if c in old or c.startswith(old_dirs)}

pat = re.compile(r'^(?:e: )?(?:file://)?(?:\S*?/)?target/src/(\S+?\.(?:java|kt)):(\d+)(?::\d+)?:? (?:error: )?(.*)$')
included = list(cands)
reasons = {}
rnd = 0
while True:
    rnd += 1
    with open(f'{T}/round.txt', 'w') as f:
        f.write('\n'.join(included) + '\n')
    subprocess.run(['bash', 'build/compile-all.sh'], env={**os.environ, 'LIST': f'{T}/round.txt'},
                   check=True, stdout=subprocess.DEVNULL)
    if rnd == 1:
        shutil.copy(f'{T}/compile-errors.txt', f'{T}/compile-errors-all.txt')
    bad = {}
    for line in open(f'{T}/compile-errors.txt', encoding='utf-8', errors='replace'):
        m = pat.match(line.strip())
        if m and m.group(1) not in bad:
            bad[m.group(1)] = m.group(3).strip()
    stray = {k: v for k, v in bad.items() if k not in cands}
    if stray:
        for k, v in stray.items():
            print(f'error outside the listed sources (stubs/java?): {k}: {v}')
        sys.exit(1)
    bad = {k: v for k, v in bad.items() if k in included}
    print(f'round {rnd}: {len(included)} files, {len(bad)} with errors', flush=True)
    if not bad:
        break
    reasons.update(bad)
    included = [c for c in included if c not in bad]

out = [c for c in cands if c not in set(included)]
first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[0]
given = {p[len('src/main/java/'):] for p in subprocess.run(['git', 'ls-tree', '-r', '--name-only', first],
         capture_output=True, text=True).stdout.split() if p.startswith('src/main/java/')}
regressed = [c for c in out if c not in was_out and old and c in given]
for c in regressed:
    print(f'REGRESSION: {c} was in the build and now fails: {reasons.get(c)}')
with open(LIST, 'w', encoding='utf-8') as f:
    f.write('# Sources not yet in the build (path, tab, why). build/update-list.py rewrites this list;\n'
            '# it only shrinks. The given R classes are always left out: the R that aapt generates is built.\n')
    for c, why in kept.items():
        f.write(f'{c}\t{why}\n')
    for c in out:
        f.write(f'{c}\tdoes not compile yet: {reasons.get(c, "depends on a file not in the build")}\n')
print(f'{len(included)} of {len(cands)} sources compile; {len(out)} listed in {LIST}')
sys.exit(1 if regressed else 0)
