/*
 * Holds a mutable integer id and string name; with no equals override, two instances compare by
 * identity.
 */
package com.talbezo.vipiptv.Class

class VodCategories(var id:Int,var name:String)
