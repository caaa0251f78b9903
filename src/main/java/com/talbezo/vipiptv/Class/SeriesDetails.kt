/*
 * Holds a mutable id, name and cover; nothing checks the values it is given.
 */
package com.talbezo.vipiptv.Class

class SeriesDetails(var id:Int,var name:String,var cover:String)
