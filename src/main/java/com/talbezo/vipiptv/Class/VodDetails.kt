/*
 * Holds a mutable id, name, poster and ext; all four must be given when constructing.
 */
package com.talbezo.vipiptv.Class

class VodDetails(var id: Int,var name:String,var poster:String,var ext:String)
