#!/usr/bin/env python3
"""Dev-time helper (not used by the build; needs python3 + mvn).
Usage: python3 tools/aar-closure.py tools/closure-roots.txt tools/closure-pins.txt tools/closure-skip.txt [pom.xml]
 Compute a flattened, Gradle-like (highest version wins) dependency closure for AAR-heavy
roots, fetching POMs with Maven itself. Prints <dependency> lines with the right <type>."""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
from functools import cmp_to_key
M2 = os.path.expanduser('~/.m2/repository')
FETCH = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'target', 'closure-fetch')
NS = '{http://maven.apache.org/POM/4.0.0}'
ROOTS = [l.split() for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')]  # g a v [test]
PINS = {}
for l in open(sys.argv[2]):
    if l.strip() and not l.startswith('#'):
        g, a, v = l.split(); PINS[(g, a)] = v
SKIP = set(tuple(l.split()) for l in open(sys.argv[3]) if l.strip() and not l.startswith('#')) if len(sys.argv) > 3 else set()

def vkey(v): return [int(x) if x.isdigit() else x for x in re.split(r'[.\-]', v)]
def cmpv(a, b):
    for x, y in zip(vkey(a), vkey(b)):
        if x == y: continue
        if type(x) == type(y): return -1 if x < y else 1
        return -1 if isinstance(x, str) else 1
    return len(vkey(a)) - len(vkey(b))
def pomfile(g, a, v): return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
def fetch(gavs):
    gavs = [x for x in gavs if not os.path.exists(pomfile(*x))]
    if not gavs: return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>' for g, a, v in gavs)
    os.makedirs(FETCH, exist_ok=True)
    open(f'{FETCH}/pom.xml', 'w').write(f'<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>f</groupId><artifactId>f</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    r = subprocess.run(f'cd {FETCH} && mvn -q -B dependency:resolve', shell=True, capture_output=True, text=True)
    if r.returncode:  # some POM does not exist on the remote: get the others one by one
        for g, a, v in gavs:
            subprocess.run(f'cd {FETCH} && mvn -q -B dependency:get -Dtransitive=false -Dartifact={g}:{a}:{v}:pom', shell=True, capture_output=True)
def version_of(spec):
    spec = spec.strip()
    m = re.fullmatch(r'\[([^,\]]+)(,([^\]]*))?\]', spec)
    if m: return m.group(1)
    m = re.fullmatch(r'[\[(]([^,]*),([^\])]*)[\])]', spec)
    if m: return m.group(1) or m.group(2)
    return spec
def t(e, n):
    x = e.find(NS + n); return x.text.strip() if x is not None and x.text else None
pomcache = {}
def readpom(g, a, v):
    k = (g, a, v)
    if k in pomcache: return pomcache[k]
    root = ET.parse(pomfile(g, a, v)).getroot()
    props = {}
    pe = root.find(NS + 'properties')
    if pe is not None:
        for p in pe: props[p.tag.replace(NS, '')] = (p.text or '').strip()
    props['project.version'] = v
    mgmt, cons = {}, []
    dm = root.find(f'{NS}dependencyManagement/{NS}dependencies')
    if dm is not None:
        for d in dm:
            mgmt.setdefault((t(d, 'groupId'), t(d, 'artifactId')), t(d, 'version'))
            if t(d, 'version') and '${' not in t(d, 'version'):
                cons.append((t(d, 'groupId'), t(d, 'artifactId'), version_of(t(d, 'version'))))
    deps = []
    de = root.find(NS + 'dependencies')
    if de is not None:
        for d in de:
            scope = t(d, 'scope') or 'compile'
            if scope not in ('compile', 'runtime') or t(d, 'optional') == 'true': continue
            dg, da = t(d, 'groupId'), t(d, 'artifactId')
            dv = t(d, 'version') or mgmt.get((dg, da))
            if dv is None: print(f'no version for {dg}:{da} in {k}', file=sys.stderr); continue
            dv = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), dv)
            if '${' in dv: raise SystemExit(f'unresolved {dv} in {k}')
            deps.append((dg, da, version_of(dv), t(d, 'type') or 'jar'))
    # Gradle writes dependency constraints (e.g. "align all androidx.collection modules") as dependencyManagement
    pk = t(root, 'packaging') or 'jar'
    if root.find(NS + 'parent') is not None and not deps and de is None: pass
    pomcache[k] = (pk, deps, root.find(NS + 'parent') is not None, cons)
    return pomcache[k]

seen = {}
for g, a, v, *_ in ROOTS: seen.setdefault((g, a), set()).add(v)
for it in range(30):
    unavailable = set()
    sel = {ga: PINS.get(ga) or sorted(vs, key=cmp_to_key(cmpv))[-1] for ga, vs in seen.items()}
    fetch([(g, a, v) for (g, a), v in sel.items()])
    reach, stack, new = set(), [(g, a) for g, a, v, *_ in ROOTS], False
    while stack:
        ga = stack.pop()
        if ga in reach or ga in SKIP: continue
        reach.add(ga)
        if ga not in sel:
            new = True; continue
        if not os.path.exists(pomfile(*ga, sel[ga])):
            unavailable.add((*ga, sel[ga])); continue
        pk, deps, haspar, cons = readpom(*ga, sel[ga])
        for dg, da, dv, dt in deps:
            if dv not in seen.setdefault((dg, da), set()): seen[(dg, da)].add(dv); new = True
            stack.append((dg, da))
        for cg, ca, cv in cons:   # constraints raise versions of modules that are in the graph anyway
            if (cg, ca) in seen and cv not in seen[(cg, ca)]: seen[(cg, ca)].add(cv); new = True
    if not new: break
if unavailable: raise SystemExit(f'not on the remote: {sorted(unavailable)}')
# order: consumers before their dependencies (resource priority for aapt -S), roots in file order
adj = {}
for ga in reach:
    if ga in sel:
        adj[ga] = [(dg, da) for dg, da, _, _ in readpom(*ga, sel[ga])[1] if (dg, da) in reach]
post, done = [], set()
def dfs(ga):
    if ga in done: return
    done.add(ga)
    for d in adj.get(ga, []): dfs(d)
    post.append(ga)
for g, a, v, *_ in reversed(ROOTS): dfs((g, a))
main, stack = set(), [(g, a) for g, a, v, *scope in ROOTS if scope != ['test']]   # the rest is test scope
while stack:
    ga = stack.pop()
    if ga in main or ga in SKIP: continue
    main.add(ga); stack += adj.get(ga, [])
lines = []
EXCL = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
for ga in reversed(post):
    g, a = ga; v = sel[ga]
    pk, deps, haspar, cons = readpom(g, a, v)
    kmp_root = any(dg == g and da in (a + '-android', a + '-jvm') for dg, da, _, _ in deps)
    if kmp_root or pk == 'pom': continue
    tt = '<type>aar</type>' if pk == 'aar' else ''
    sc = '' if ga in main else '<scope>test</scope>'
    lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{tt}{sc}{EXCL}</dependency>')

if len(sys.argv) > 4:   # rewrite the block between the markers in the given pom.xml
    pom = open(sys.argv[4]).read()
    b, e = '<!-- BEGIN aar-closure -->\n', '    <!-- END aar-closure -->'
    i, j = pom.index(b) + len(b), pom.index(e)
    open(sys.argv[4], 'w').write(pom[:i] + '\n'.join(lines) + '\n' + pom[j:])
    print(f'{len(lines)} dependencies written to {sys.argv[4]}')
else:
    print('\n'.join(lines))
