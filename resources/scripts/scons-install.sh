#!/bin/sh
# Installs the SCons project of the current folder under the package's destination folder
# $DESTDIR: SCons' --install-sandbox puts every Install target there, and building that folder
# builds them all.
echo scons $scons_other_flags --install-sandbox="$DESTDIR" "$DESTDIR"
exec scons $scons_other_flags --install-sandbox="$DESTDIR" "$DESTDIR"
