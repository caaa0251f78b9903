/*
 * Holds a mutable id, name and icone; all three must be given when constructing, since there are
 * no defaults.
 */
package com.talbezo.vipiptv.Class

class LiveDetails(var id:Int,var name:String,var icone:String)
