/*
 * Stand-in for the cocos2d-x Lua-Java bridge: no Lua VM is here, so each call to a Lua global
 * function is printed on standard output as one line, name(value).
 */
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {
	/**
	 * Returns void; the cocos2d-x native version returns an int.
	 */
	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		System.out.println(luaFunctionName + "(" + value + ")");
	}
}
