/*
 * Stores passwords with the platform's credential API and wraps save, request and delete in RxJava
 * Singles. All three operations share one lazily built client from getClient, so the first call's
 * context decides which client every later call uses. The object remembers the last credential it
 * saved, or one passed to setCredential, and deleteCredential works only on that remembered value.
 * Save and request emit the completed task whatever its outcome, so callers must inspect the task
 * themselves.
 */
package io.pridevia.pridevia.chats

import android.content.Context
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.Single

object CredentialsManager {

    /**
     * Built once under the lock in getClient and reused by every later operation.
     */
    private var credentialsClient: CredentialsClient? = null
    private var savedCredential: Credential? = null

    @Synchronized
    fun getClient(context: Context?): CredentialsClient? {
        // Later calls return the cached client and ignore their context argument; a null context
        // on the first call throws at the `!!` below.
        if (credentialsClient != null) {
            return credentialsClient
        }
        val builder = CredentialsOptions.Builder()
        // The option becomes part of the cached client, so every save made through it carries it.
        builder.forceEnableSaveDialog()
        credentialsClient = Credentials.getClient(context!!, builder.build())
        return credentialsClient
    }

    fun setCredential(credential: Credential?) {
        savedCredential = credential
    }

    fun deleteCredential(context: Context?): Single<Task<Void>> {
        // Fails at once, without touching the client, when nothing has been saved or set.
        if (savedCredential == null) {
            return Single.error<Task<Void>>(Throwable("credential not found"))
        }

        return Single.create({ emitter ->
            getClient(context)!!.delete(savedCredential!!).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    emitter.onSuccess(task)
                } else {
                    // The message ends with the task's exception message, or with nothing when the
                    // task has no exception.
                    emitter.onError(Throwable("Delete credentials error: " + if (task.getException() == null) "" else task.getException()!!.message!!))
                }
            }
        })
    }

    fun saveCredential(username: String?, password: String?, context: Context?): Single<Task<Void>> {

        try {
            // A null username throws here, inside the try, so the caller gets an error Single
            // rather than an exception.
            val credential = Credential.Builder(username!!)
                .setPassword(password)
                .build()
            // Nothing runs until subscription, and each subscription saves again.
            return Single.create<Task<Void>>({ emitter ->
                getClient(context)!!
                    .save(credential)
                    .addOnCompleteListener { task ->

                        savedCredential = credential
                        // Reached on failure as well as success, so the credential is remembered
                        // and the task emitted either way.
                        emitter.onSuccess(task!!)

                    }
            })
        } catch (e: Exception) {
            return Single.error(e)
        }

    }

    fun retrieveCredential(context: Context?): Single<Task<CredentialRequestResponse>> {
        val credentialRequest = CredentialRequest.Builder()
            .setPasswordLoginSupported(true)
            .build()

        // Like save, this always emits the task, even a failed one; the response or the exception
        // has to be read from it.
        return Single.create({ emitter ->
            getClient(context)!!.request(credentialRequest).addOnCompleteListener(
                OnCompleteListener { emitter.onSuccess(it!!) })
        })
    }
}
