/*
 * Holds a mutable integer id and string name; as a plain class, not a data class, instances
 * compare by reference.
 */
package com.talbezo.vipiptv.Class

class LiveCategories(var id:Int,var name:String)
