#!/usr/bin/env python3
"""Puts the Android libraries of build/libs.txt on Maven's class paths.

The registry serves them as AARs, which Maven cannot put on a class path. This script resolves the list,
unzips each AAR into target/aar/, patches the AAR resources that Debian's aapt can't read, installs each
classes.jar as the jar aar.<group>:<artifact>:<version>, and installs the aggregate local.aars:android-libs:1
(packaging pom) that the project POM depends on. It also writes target/aar/aapt-args for build/aapt.sh.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, 'target', 'libs')
AAR = os.path.join(ROOT, 'target', 'aar')
MVN = ['mvn', '-B', '-q']
# Their POMs name AARs without <type>aar</type>: excluded everywhere, declared directly where needed.
UNTYPED = '''androidx.annotation:annotation-experimental androidx.appcompat:appcompat androidx.cardview:cardview
androidx.constraintlayout:constraintlayout androidx.coordinatorlayout:coordinatorlayout androidx.core:core
androidx.databinding:databinding-runtime androidx.databinding:viewbinding androidx.dynamicanimation:dynamicanimation
androidx.exifinterface:exifinterface androidx.fragment:fragment androidx.lifecycle:lifecycle-runtime androidx.media:media
androidx.recyclerview:recyclerview androidx.test:annotation androidx.tracing:tracing androidx.transition:transition
androidx.vectordrawable:vectordrawable-animated androidx.vectordrawable:vectordrawable androidx.viewpager2:viewpager2
com.android.support:exifinterface com.android.support:support-annotations com.google.android.exoplayer:exoplayer-common
com.google.android.exoplayer:exoplayer-core com.google.android.exoplayer:exoplayer-extractor
com.google.android.material:material com.google.firebase:firebase-components
com.google.firebase:firebase-installations-interop io.github.inflationx:viewpump'''.split()
# Resources that need libraries left out of the build.
NO_RES = {'intercom-sdk-base'}


def pom(artifact, deps, packaging='jar', extra=''):
    return f'''<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>local.aars</groupId><artifactId>{artifact}</artifactId><version>1</version><packaging>{packaging}</packaging>
<dependencyManagement><dependencies>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-stdlib</artifactId><version>2.2.21</version></dependency>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-stdlib-jdk7</artifactId><version>2.2.21</version></dependency>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-stdlib-jdk8</artifactId><version>2.2.21</version></dependency>
</dependencies></dependencyManagement>
<dependencies>{deps}</dependencies>{extra}</project>'''


def dep(g, a, v, t='jar', excl=()):
    ex = ''.join(f'<exclusion><groupId>{e.split(":")[0]}</groupId><artifactId>{e.split(":")[1]}</artifactId></exclusion>'
                 for e in excl)
    return (f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
            f'<type>{t}</type><exclusions>{ex}</exclusions></dependency>\n')


def main():
    os.makedirs(OUT, exist_ok=True)
    deps = ''
    for line in open(os.path.join(ROOT, 'build', 'libs.txt')):
        line = line.split('#')[0].strip()
        if not line:
            continue
        parts = line.split(':')
        g, a, v = parts[:3]
        t = parts[3] if len(parts) > 3 else 'aar'
        nd = 'nd' in parts[4:]
        deps += dep(g, a, v, t, ['*:*'] if nd else UNTYPED)
    with open(os.path.join(OUT, 'pom.xml'), 'w') as f:
        f.write(pom('resolve', deps))
    repo = os.path.join(OUT, 'repo')
    shutil.rmtree(repo, ignore_errors=True)
    subprocess.run(MVN + ['-f', os.path.join(OUT, 'pom.xml'), 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies',
                          '-Dmdep.useRepositoryLayout=true', f'-DoutputDirectory={repo}'], check=True)
    shutil.rmtree(AAR, ignore_errors=True)
    os.makedirs(AAR)
    installs, agg, res_dirs, packages = '', '', [], []
    for path in sorted(glob.glob(os.path.join(repo, '**', '*.*ar'), recursive=True)):
        rel = os.path.relpath(path, repo).split(os.sep)
        g, a, v = '.'.join(rel[:-3]), rel[-3], rel[-2]
        if path.endswith('.jar'):
            agg += dep(g, a, v, 'jar', ['*:*'])
            continue
        d = os.path.join(AAR, f'{g}_{a}_{v}')
        zipfile.ZipFile(path).extractall(d)
        jars = [os.path.join(d, 'classes.jar')] + sorted(glob.glob(os.path.join(d, 'libs', '*.jar')))
        for i, jar in enumerate(j for j in jars if os.path.exists(j)):
            art = a if i == 0 else f'{a}-lib{i}'
            installs += (f'<execution><id>{g}_{art}</id><phase>validate</phase><goals><goal>install-file</goal></goals>'
                         f'<configuration><file>{jar}</file><groupId>aar.{g}</groupId><artifactId>{art}</artifactId>'
                         f'<version>{v}</version><packaging>jar</packaging><generatePom>true</generatePom></configuration></execution>\n')
            agg += dep('aar.' + g, art, v, 'jar', ['*:*'])
        if os.path.isdir(os.path.join(d, 'assets')):  # one merged assets folder for aapt's -A
            shutil.copytree(os.path.join(d, 'assets'), os.path.join(AAR, 'assets'), dirs_exist_ok=True)
        res = os.path.join(d, 'res')
        manifest = open(os.path.join(d, 'AndroidManifest.xml')).read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        if os.path.isdir(res) and a not in NO_RES:
            patch_res(res)
            res_dirs.append(res)
    plugin = ('<build><plugins><plugin><groupId>org.apache.maven.plugins</groupId><artifactId>maven-install-plugin</artifactId>'
              f'<version>3.1.2</version><executions>{installs}</executions></plugin></plugins></build>')
    with open(os.path.join(OUT, 'install.xml'), 'w') as f:
        f.write(pom('install', '', 'pom', plugin))
    with open(os.path.join(OUT, 'android-libs.xml'), 'w') as f:
        f.write(pom('android-libs', agg, 'pom'))
    subprocess.run(MVN + ['-f', os.path.join(OUT, 'install.xml'), 'validate'], check=True)
    subprocess.run(MVN + ['org.apache.maven.plugins:maven-install-plugin:3.1.2:install-file',
                          '-Dfile=' + os.path.join(OUT, 'android-libs.xml'), '-DpomFile=' + os.path.join(OUT, 'android-libs.xml'),
                          '-Dpackaging=pom'], check=True, cwd=OUT)
    subprocess.run(MVN + ['org.apache.maven.plugins:maven-dependency-plugin:3.8.1:get',
                          '-Dartifact=org.jetbrains.kotlin:kotlin-parcelize-compiler:2.2.21'], check=True, cwd=OUT)
    with open(os.path.join(AAR, 'aapt-args'), 'w') as f:
        f.write(''.join(f'-S\n{os.path.relpath(r, ROOT)}\n' for r in res_dirs))
        f.write('-A\ntarget/aar/assets\n--extra-packages\n' + ':'.join(sorted(set(packages) - {'ba.bilo.mc'})) + '\n')


def patch_res(res):
    for xml in glob.glob(os.path.join(res, '**', '*.xml'), recursive=True):
        text = open(xml, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
        new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
        new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(xml, 'w', encoding='utf-8').write(new)


if __name__ == '__main__':
    sys.exit(main())
