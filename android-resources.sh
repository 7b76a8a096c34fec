#!/bin/bash
# Run by Maven (generate-sources): unpacks the .aar libraries, makes R and the resource package with
# Debian's aapt, writes BuildConfig ($1 is URL_GOOGLE_TRANSLATE) and Robolectric's test_config.
set -e
t=target x=target/aars/x gen=target/generated-sources/r
mkdir -p $x $t/classes $t/test-classes/com/android/tools $gen/uet/translate/all/language/voice/translator
for a in $t/aars/*/*.aar; do
  d=$x/$(basename $a .aar)
  unzip -qo $a -d $d
  [[ $a == $t/aars/test/* ]] && c=$t/test-classes || c=$t/classes
  unzip -qo $d/classes.jar -d $c -x 'META-INF/*'
done
libs="" packages=""
for d in $x/*; do
  [ -d $d/res ] || continue
  sed -i 's/<id name=/<item type="id" name=/g' $d/res/values*/*.xml 2>/dev/null || true
  libs="$libs -S $d/res"
  packages="$packages:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $libs \
  -I /usr/share/android-framework-res/framework-res.apk -J $gen -F $t/resources.ap_ --extra-packages ${packages#:}
cat > $gen/uet/translate/all/language/voice/translator/BuildConfig.java <<EOF
package uet.translate.all.language.voice.translator;

public final class BuildConfig {
    public static final String URL_GOOGLE_TRANSLATE = "$1";
}
EOF
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=uet.translate.all.language.voice.translator
EOF
