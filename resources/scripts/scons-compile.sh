#!/bin/sh
# Compiles the SCons project of the current folder with the package's $scons_other_flags.
echo scons $scons_other_flags
exec scons $scons_other_flags
