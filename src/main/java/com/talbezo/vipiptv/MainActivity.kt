/*
 * Login entry point. If the "IPTV" preferences already hold a username, it jumps straight to
 * Dashboard and finishes; otherwise the login button sends the typed username and password to the
 * player API. Any response that parses as a JSON object counts as success: the profile name,
 * username and password are saved for the other screens and Dashboard opens. A failed or
 * unparsable response only shows a long toast.
 */
package com.talbezo.vipiptv

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.talbezo.vipiptv.Activities.Dashboard
import kotlinx.android.synthetic.main.activity_main.*
import org.json.JSONObject

class MainActivity : AppCompatActivity() {

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
         val share : SharedPreferences = this.getSharedPreferences("IPTV", Context.MODE_PRIVATE)
         // Any non-empty stored username counts as logged in; finish drops this screen so back
         // from Dashboard leaves the app.
         if (share.getString("username","")!="")
         {
             val intent = Intent(this, Dashboard::class.java)
             startActivity(intent)
             finish()
         }

         login.setOnClickListener {
             // These locals shadow the view fields of the same names and capture the typed text at
             // click time.
             val profil = profil.text.toString()
             val username = username.text.toString()
             val password = password.text.toString()
             val queue = Volley.newRequestQueue(this)
             val url = "http://iptv-server.example:25443/player_api.php?username="+Uri.encode(username)+"&password="+Uri.encode(password)
             val jsonObjectRequest = JsonObjectRequest(
                 Request.Method.GET, url, null,
                 Response.Listener<JSONObject> {
                          queue.stop()
                          val editor : SharedPreferences.Editor = share.edit()
                          editor.putString("username",username)
                          editor.putString("password",password)
                          editor.putString("Profil",profil)
                          // commit writes synchronously, so the values are stored before Dashboard
                          // and the list screens read them.
                          editor.commit()
                          Toast.makeText(this,"Chargement en cours ...", Toast.LENGTH_SHORT).show()
                         val intent = Intent(this, Dashboard::class.java)
                         startActivity(intent)
                 },
                 Response.ErrorListener {
                     queue.stop()
                     Toast.makeText(this, "Erreur de connexion \n Vérifiez vos informations", Toast.LENGTH_LONG).show()

                 })
             queue.add(jsonObjectRequest)

         }


    }
}
