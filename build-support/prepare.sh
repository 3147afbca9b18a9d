#!/bin/sh -e
# Unpacks the AARs, puts their classes on the class path, makes R and resources.ap_ with aapt.
cd target
res= pk=
for a in aars/*/*.aar test-aars/*/*.aar; do
  d=${a%/*}; unzip -qo $a -d $d
  case $a in test-*) c=test-classes;; *) c=classes;; esac
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $c
  case $a in test-*) continue;; esac
  if [ -d $d/res ]; then
    sed -i 's/<id name=/<item type="id" name=/g' $d/res/values*/*.xml 2>/dev/null || true
    res="$res -S $d/res"
    pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
mkdir -p r
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res -J r -F resources.ap_ \
  --extra-packages ${pk#:}
