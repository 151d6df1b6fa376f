/*
 * Routes a Retrofit response into the view model. A successful body, or a non-success error body
 * parsed as JSON, is stored through storeResult under the given data type. A missing or unparsable
 * error body, or a transport failure, sets the error flag instead.
 */
package com.fpt.fci.ekycfull.presentation.viewmodel

import android.util.Log
import com.fpt.fci.ekycfull.domain.DataType
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiCallback<T>(private val viewModel: EkycViewModel, private val dataType: DataType<T>) :
    Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val message = " result isSuccessful " + response
        println(message)
        if (response.isSuccessful) {
            val message = " result EkycSDK getCallBack " + (response.body() != null)
            println(message)
            viewModel.storeResult(dataType, response.body())
        } else {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                try {
                    // The error body is read once into text, and a payload that is not JSON throws
                    // here and falls to the catch.
                    val json = JSONObject(errorBody.charStream().readText())
                    val message = " result response.errorBody() json " + json
                    println(message)
                    // Passing the JSON text lets storeResult decode the server's error payload
                    // into the same result type as a success.
                    viewModel.storeResult(dataType, string = json.toString())
                } catch (e: Exception) {
                    viewModel.setError(true)
                    e.printStackTrace()
                    val message = " result response.errorBody() " + Unit
                    println(message)
                }
            } else {
                viewModel.setError(true)
            }
        }
        // This runs after every HTTP response, successful or not, but onFailure never reaches it.
        viewModel.setLoading(true)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        Log.d(
            viewModel::class.java.simpleName,
            "result body onFailure : ${t.message}}"
        )
        viewModel.setError(true)
    }
}
