#!/usr/bin/env python3
"""Builds the app's resource package and R classes with Debian's aapt (v1).

usage: aapt.py ROOT TARGET [BACKEND_URL]
  TARGET/resources.ap_              src/main/res + assets + every library's res (android-libs/unpack.py), one package
  TARGET/generated-sources/r        R for the app's package (from aapt) and for each library package, AGP-style:
                                    the library's R.txt names, with the ids of the app's R.txt, not final
  TARGET/test-classes/com/android/tools/test_config.properties   tells Robolectric where the package is
A BACKEND_URL (mvn -Dbackend.url=...) overrides the backend_url setting, so that two test runs can use two stand-ins.
"""
import os, re, shutil, subprocess, sys

root, target = sys.argv[1:3]
backend = sys.argv[3] if len(sys.argv) > 3 and sys.argv[3] else None
libs = os.path.join(root, 'android-libs', 'target')
main = os.path.join(root, 'src', 'main')
gen = os.path.join(target, 'generated-sources', 'r')
apk = os.path.join(target, 'resources.ap_')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(main, 'AndroidManifest.xml')]
if backend:
    values = os.path.join(target, 'backend-res', 'values')
    os.makedirs(values, exist_ok=True)
    open(os.path.join(values, 'backend.xml'), 'w').write(
        '<resources><string name="backend_url" translatable="false">%s</string></resources>\n' % backend)
    cmd += ['-S', os.path.dirname(values)]
cmd += ['-S', os.path.join(main, 'res')]
cmd += open(os.path.join(libs, 'sargs.txt')).read().split()
if os.path.isdir(os.path.join(main, 'assets')):
    cmd += ['-A', os.path.join(main, 'assets')]
cmd += ['-I', '/usr/share/android-framework-res/framework-res.apk', '-F', apk, '-J', gen, '--output-text-symbols', target]
subprocess.run(cmd, check=True, env=dict(os.environ, LC_ALL='C'))

app = {}
for line in open(os.path.join(target, 'R.txt')):
    t, typ, name, val = line.rstrip('\n').split(' ', 3)
    app[(typ, name)] = (t, val)
aars = os.path.join(libs, 'aars')
for a in sorted(os.listdir(aars)):
    rt = os.path.join(aars, a, 'R.txt')
    if not os.path.exists(rt) or os.path.getsize(rt) == 0:
        continue
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(aars, a, 'AndroidManifest.xml')).read()).group(1)
    d = os.path.join(gen, *pkg.split('.'))
    if os.path.exists(os.path.join(d, 'R.java')):
        continue
    classes = {}
    for line in open(rt):
        p = line.split(' ', 3)
        if len(p) > 2 and (p[1], p[2]) in app:
            classes.setdefault(p[1], {})[p[2]] = app[(p[1], p[2])]
    src = ['package %s;\n\npublic final class R {' % pkg]
    for typ, fields in sorted(classes.items()):
        src.append('    public static final class %s {' % typ)
        for name, (t, val) in sorted(fields.items()):
            src.append('        public static %s %s = %s;' % (t, name, 'new int[]' + val.replace(' ', '') if t == 'int[]' else val))
        src.append('    }')
    src.append('}\n')
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(src))

cfg = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
open(os.path.join(cfg, 'test_config.properties'), 'w').write(
    'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.beldevia.whitelabel\n'
    % (apk, os.path.join(main, 'AndroidManifest.xml'), os.path.join(main, 'assets')))
