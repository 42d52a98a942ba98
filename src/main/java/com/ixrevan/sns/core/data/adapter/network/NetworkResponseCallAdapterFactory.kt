/*
 * Retrofit factory that handles only return types whose raw type is Call, requires them to be
 * parameterized, and builds a NetworkResponseCallAdapter. The adapter's success type is the upper
 * bound of Call's type argument, so a wildcard form such as Call<out X> gives X. Its error
 * converter is the one Retrofit provides for NetworkResponse bodies.
 */
package com.ixrevan.sns.core.data.adapter.network

import com.ixrevan.sns.core.common.ErrorMapper
import com.ixrevan.sns.core.data.model.remote.response.NetworkResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

internal class NetworkResponseCallAdapterFactory(private val errors: ErrorMapper) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null tells Retrofit to ask the next registered factory.
        if (Call::class.java != CallAdapter.Factory.getRawType(returnType)) {
            return null
        }

        check(returnType is ParameterizedType) {
            "return type must be parameterized as " +
                    "Call<NetworkResponse<<Foo>> or Call<NetworkResponse<out Foo>>"
        }
        val successBodyType = CallAdapter.Factory.getParameterUpperBound(0, returnType)
        val errorBodyConverter = retrofit.responseBodyConverter<NetworkResponse<*>>(
            NetworkResponse::class.java,
            annotations
        )

        return NetworkResponseCallAdapter<Any, NetworkResponse<*>>(
            successBodyType,
            errorBodyConverter,
            errors
        )
    }
}
