/*
 * Same shape as LiveCategories, a mutable integer id and string name, with reference equality.
 */
package com.talbezo.vipiptv.Class

class SeriesCategories(var id:Int,var name:String)
