#!/usr/bin/env python3
"""Turns the copied library artifacts into what the app module builds with.

usage: unpack.py TARGET_DIR   (reads TARGET_DIR/artifacts, written by maven-dependency-plugin)
  TARGET_DIR/jars/<name>.jar   every jar, and each AAR's classes.jar and libs/*.jar
  TARGET_DIR/aars/<name>/      each AAR's AndroidManifest.xml and R.txt (library R classes are made from them)
  TARGET_DIR/res/<name>/res    each AAR's res/, rewritten where aapt v1 (Debian's 10.0.0) rejects it
  TARGET_DIR/sargs.txt         one '-S dir' per library res folder, in a fixed order (resource ids depend on it)
"""
import os, re, shutil, subprocess, sys, zipfile

target = sys.argv[1]
arts = os.path.join(target, 'artifacts')
stamp = os.path.join(target, 'sargs.txt')
files = sorted(os.listdir(arts))
if os.path.exists(stamp) and all(os.path.getmtime(os.path.join(arts, f)) < os.path.getmtime(stamp) for f in files):
    sys.exit(0)
for d in ('jars', 'aars', 'res'):
    shutil.rmtree(os.path.join(target, d), ignore_errors=True)
    os.makedirs(os.path.join(target, d))

res_aars = []
for f in files:
    name, ext = os.path.splitext(f)
    src = os.path.join(arts, f)
    if ext == '.jar':
        shutil.copy(src, os.path.join(target, 'jars', f))
        continue
    with zipfile.ZipFile(src) as z:
        out = os.path.join(target, 'aars', name)
        for e in z.namelist():
            if e == 'classes.jar':
                open(os.path.join(target, 'jars', name + '.jar'), 'wb').write(z.read(e))
            elif e.startswith('libs/') and e.endswith('.jar'):
                open(os.path.join(target, 'jars', name + '--' + os.path.basename(e)), 'wb').write(z.read(e))
            elif e in ('AndroidManifest.xml', 'R.txt') or (e.startswith('res/') and not e.endswith('/')):
                z.extract(e, out)
        if os.path.isdir(os.path.join(out, 'res')) and os.listdir(os.path.join(out, 'res')):
            res_aars.append(out)

# ---- aapt v1 cannot read some newer resource constructs: rewrite them in a copy of each res folder ----
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
MREF = re.compile(r'@macro/([A-Za-z0-9_.]+)')
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ANDROID_ATTR_FMT = re.compile(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>')
ANDROID_ATTR_FMT2 = re.compile(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>')
NEW_ANDROID_ATTR = re.compile(r'<attr\s+name="android:(\w+)"\s*/>')
SYSCOL = re.compile(r'@android:color/(system_[a-z0-9_]+)')
FRAC_DIMEN = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>')
LSTAR = re.compile(r'android:lStar=')
LAYOUT_IDREF = re.compile(r'"@id/')
PAL = {'accent1': 'primary', 'accent2': 'secondary', 'accent3': 'tertiary', 'neutral1': 'neutral', 'neutral2': 'neutral_variant'}
FW = '/usr/share/android-framework-res/framework-res.apk'
fw_attrs = set(re.findall(r'spec resource 0x\w+ android:attr/(\w+):',
                          subprocess.run(['aapt', 'dump', 'resources', FW], capture_output=True, text=True).stdout))

macros = {}
for a in res_aars:
    for root, _, fs in os.walk(os.path.join(a, 'res')):
        if os.path.basename(root).startswith('values'):
            for f in fs:
                if f.endswith('.xml'):
                    for n, v in MACRO.findall(open(os.path.join(root, f), encoding='utf-8').read()):
                        macros[n] = v.strip()


def resolve(v, depth=0):
    m = re.fullmatch(r'@macro/(\S+)', v)
    return resolve(macros[m.group(1)], depth + 1) if m and depth < 10 else v


def sys_color(m):
    """API 31+ framework colours (unknown to the API 29 framework-res) -> material's static palette."""
    n = m.group(1)
    t = re.fullmatch(r'system_(accent[123]|neutral[12])_(\d+)', n)
    if t:
        return '@color/m3_ref_palette_%s%d' % (PAL[t.group(1)], 100 - int(t.group(2)) // 10)
    t = re.fullmatch(r'system_(.+)_(light|dark)', n)
    if t:
        return '@color/m3_sys_color_%s_%s' % (t.group(2), t.group(1))
    if re.fullmatch(r'system_.*fixed.*', n):
        return '@color/m3_sys_color_' + n[len('system_'):]
    return '#FF808080'


sargs = []
for a in res_aars:
    dst = os.path.join(target, 'res', os.path.basename(a), 'res')
    shutil.copytree(os.path.join(a, 'res'), dst)
    for root, _, fs in os.walk(dst):
        qual = os.path.basename(root)
        isval = qual.startswith('values')
        for f in fs:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            t0 = t = open(p, encoding='utf-8').read()
            t = MREF.sub(lambda m: resolve(macros[m.group(1)]), t)
            if re.search(r'-v3\d', qual):
                t = SYSCOL.sub(sys_color, t)
                t, n = LSTAR.subn('app:lStar=', t)
                if n and 'xmlns:app=' not in t:
                    t = re.sub(r'(<selector\b)', r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', t, count=1)
            if not isval:
                t = LAYOUT_IDREF.sub('"@+id/', t)
            else:
                t = MACRO.sub('', t)
                t = FRAC_DIMEN.sub(r'<item name="\1" type="dimen">\2</item>', t)
                t = ID_TAG.sub(r'<item name="\1" type="id"/>', t)
                t = ANDROID_ATTR_FMT.sub(r'<attr name="\1"/>', t)
                t = ANDROID_ATTR_FMT2.sub(r'<attr name="\1"/>', t)
                added = set()

                def new_attr(m):
                    if m.group(1) in fw_attrs:
                        return m.group(0)
                    added.add(m.group(1))
                    return '<attr name="android_%s"/>' % m.group(1)
                t = NEW_ANDROID_ATTR.sub(new_attr, t)
                if added:
                    t = t.replace('</resources>', ''.join('<attr name="android_%s"/>' % x for x in sorted(added)) + '</resources>', 1)
            if t != t0:
                open(p, 'w', encoding='utf-8').write(t)
    sargs.append('-S ' + dst)
open(stamp, 'w').write('\n'.join(sargs) + '\n')
