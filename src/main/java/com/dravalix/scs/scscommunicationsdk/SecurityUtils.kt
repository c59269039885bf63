/*
 * publicKey parses the certificate asset afresh on every read, and verify reads it once per call.
 * As a result, asset, parse and key errors surface from verify as its declared checked exceptions.
 * calculateCheckSum is a plain alias for hashString_SHA256.
 */
package com.dravalix.scs.scscommunicationsdk

import android.content.Context
import android.util.Base64
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import javax.inject.Singleton

/**
 * Checksums are upper-case hex SHA-256. verify checks a Base64 SHA256withRSA signature of the
 * given text against the public key of the SDK's certificate asset.
 */
@Singleton
class SecurityUtils(private val context: Context) {

    @get:Throws(IOException::class, CertificateException::class)
    val publicKey: PublicKey
        get() = context.assets.open(CERTIFICATE_ASSET).use {
            CertificateFactory.getInstance("X.509").generateCertificate(it).publicKey
        }

    @Throws(NoSuchAlgorithmException::class, UnsupportedEncodingException::class)
    fun calculateCheckSum(text: String): String = hashString_SHA256(text)

    @Throws(SignatureException::class, InvalidKeyException::class, CertificateException::class, IOException::class)
    fun verify(signature: String, text: String): Boolean {
        val verifier = Signature.getInstance("SHA256withRSA")
        verifier.initVerify(publicKey)
        // The signed text is taken as UTF-8 bytes, so the signer must have encoded it the same way
        // for the check to pass.
        verifier.update(text.toByteArray(Charsets.UTF_8))
        return try {
            // A signature that is not valid Base64 makes decode throw IllegalArgumentException.
            // That case is reported as a failed check instead of an exception.
            verifier.verify(Base64.decode(signature, Base64.DEFAULT))
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    fun hashString_SHA256(text: String): String =
        CommsSDKUtil.byteArrayToHexString(MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))).uppercase()

    companion object {
        private const val CERTIFICATE_ASSET = "scs_certificate.crt"
    }
}
