/*
 * Copies a flat folder of bundled assets into the app's internal storage and reads text files from
 * either location. copyFromAssetsToInternal builds the destination under filesDir,
 * copyAssetsDirectory lists the asset folder and hands each entry to copyAssetFile, and the
 * Boolean result is true only if every copy succeeded. The copy path catches all exceptions and
 * reports them as false, while getFileContents lets open and read failures propagate to the
 * caller.
 */
package com.dravalix.scs.scscommunicationsdk

import android.content.Context
import android.content.res.AssetManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import javax.inject.Singleton

@Singleton
class FileHelper {
    private fun copyAssetFile(
        assetManager: AssetManager,
        fromAssetPath: String,
        toDir: String,
        fileName: String,
    ): Boolean{
        try {
            File(toDir).mkdirs()
            val inputStream: InputStream = assetManager.open(fromAssetPath)
            // toDir is joined to fileName without a separator, so it must end with a slash, as
            // copyAssetsDirectory supplies.
            val toFile = File(toDir + fileName)
            // An existing file is deleted and recreated, so each copy overwrites the previous one.
            if (toFile.exists()) {
                toFile.delete()
            }
            toFile.createNewFile()
            val outputStream: OutputStream = FileOutputStream(toFile)
            val buffer = ByteArray(1024)
            var bytesRead = inputStream.read(buffer)
            // read returns -1 at end of stream, and the loop stops on any count not above zero.
            while (bytesRead > 0) {
                outputStream.write(buffer, 0, bytesRead)
                bytesRead = inputStream.read(buffer)
            }
            inputStream.close()
            outputStream.flush()
            outputStream.close()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    private fun copyAssetsDirectory(
        assetManager: AssetManager,
        fromAssetPath: String,
        toPath: String
    ): Boolean {
        return try {
            val files: Array<String>? = assetManager.list(fromAssetPath)
            File(toPath).mkdirs()
            var result = true
            // The non-short-circuit and still calls copyAssetFile after a failure, so the
            // remaining files are copied while the result stays false; a null listing makes
            // files!! throw, which the catch turns into false.
            for (file in files!!) result =
                result and copyAssetFile(assetManager, "$fromAssetPath/$file", "$toPath/", file)
            result
        } catch (e: Exception) {
            false
        }
    }

    fun copyFromAssetsToInternal(
        context: Context,
        from: String,
        to: String
    ): Boolean {
        val internalPath = context.filesDir.path
        // to is appended directly to filesDir, so it needs a leading slash: "/tz" gives filesDir
        // followed by "/tz".
        val destinationPath = "$internalPath$to"
        return copyAssetsDirectory(context.assets, from, destinationPath)
    }

    fun getFileContents(context: Context, fileName: String, useAssets : Boolean): String {
        val stream = if(useAssets)
            context.assets.open(fileName)
        else{
            // The internal path is likewise filesDir plus fileName with no separator added.
            val file = File(context.filesDir.path + fileName)
            FileInputStream(file)
        }

        val buffer = stream.readBytes()
        stream.close()
        // The whole stream is read into memory and decoded as UTF-8.
        return String(buffer, StandardCharsets.UTF_8)
    }
}
