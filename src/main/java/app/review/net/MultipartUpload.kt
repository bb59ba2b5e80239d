/*
 * Builds a multipart/form-data POST and sends it over HttpURLConnection. addTextPart and
 * addFilePart queue the parts and add their encoded byte size to a running length. finish adds the
 * closing delimiter, calls open to set up the connection, then writeBody, and then reads the reply
 * line by line. open sets connection, outputStream and writer, which writeBody and finish then
 * use. So parts must be added first, and finish must be called once.
 */
package app.review.net

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.nio.charset.Charset

/**
 * Collects text and file parts and sends them to a URL
 * as a multipart/form-data request.
 */
class MultipartUpload(urlString: String, private val charset: String) {

    /**
     * Separates the parts in the body; it comes from the current time, so two uploads started in
     * the same millisecond share it.
     */
    private val boundary: String = "===" + System.currentTimeMillis() + "==="
    /**
     * Upper limit on the chunk size used when copying a file.
     */
    private val bufferSize = 4096

    private val url: URL = URL(urlString)
    private var connection: HttpURLConnection? = null
    /**
     * Running total of body bytes: each part header in the given charset, plus each file's length,
     * plus the closing line.
     */
    private var contentLength = 0L;

    private var outputStream: OutputStream? = null
    /**
     * Wraps outputStream, so header text and raw file bytes end up in one buffered stream.
     */
    private var writer: PrintWriter? = null

    private val textParts = mutableListOf<TextPart>()
    private val fileParts = mutableListOf<FilePart>()

    @Throws(IOException::class)
    fun addFilePart(fieldName: String, uploadFile: File) {
        val fileName = uploadFile.name

        val headerBuilder = StringBuilder()
        headerBuilder.append("--$boundary\r\n")
        headerBuilder.append("Content-Disposition: form-data; name=\"")
        headerBuilder.append(fieldName)
        headerBuilder.append("\"; filename=\"")
        headerBuilder.append(fileName)
        headerBuilder.append("\"\r\n")
        headerBuilder.append("Content-Type: ")
        headerBuilder.append(URLConnection.guessContentTypeFromName(fileName))
        headerBuilder.append("\r\n")
        headerBuilder.append("Content-Transfer-Encoding: binary")
        headerBuilder.append("\r\n")
        headerBuilder.append("\r\n")
        headerBuilder.append("\r\n")

        // If the header encodes to 150 bytes and the file holds 2048, the total grows by 2198.
        contentLength += headerBuilder.toString().toByteArray(Charset.forName(charset)).size
        contentLength += uploadFile.length()

        fileParts.add(FilePart(fieldName, uploadFile))
    }

    /**
     * The counted size covers the header, the value and its trailing CRLF, all encoded in the
     * given charset.
     */
    @Throws(UnsupportedEncodingException::class)
    fun addTextPart(name: String, value: String) {

        val headerBuilder = StringBuilder()
        headerBuilder.append("--$boundary\r\n")
        headerBuilder.append("Content-Disposition: form-data; name=\"")
        headerBuilder.append(name)
        headerBuilder.append("\"\r\n")
        headerBuilder.append("Content-Type: text/plain; charset=")
        headerBuilder.append(charset)
        headerBuilder.append("\r\n")
        headerBuilder.append("\r\n")
        headerBuilder.append(value)
        headerBuilder.append("\r\n")

        contentLength += headerBuilder.toString().toByteArray(Charset.forName(charset)).size

        textParts.add(TextPart(name, value))
    }

    @Throws(IOException::class)
    fun finish(): List<String> {

        // Gets one entry per reply line, without line terminators.
        val response = mutableListOf<String>()

        val endBuilder = StringBuilder()
        endBuilder.append("--$boundary--\r\n")

        contentLength += endBuilder.toString().toByteArray(Charset.forName(charset)).size

        if (!open()) {
            return response
        }

        writeBody()

        try {
            // Reading responseCode waits for the server's reply. Any status other than 200 throws,
            // including other 2xx codes; the connection is let go either way.
            val status = connection!!.responseCode
            if (status != HttpURLConnection.HTTP_OK) {
                throw IOException("Server returned non-OK status: $status")
            }

            // The reply is decoded with the platform default charset, not the charset given to the
            // constructor.
            val reader = BufferedReader(InputStreamReader(connection!!.inputStream))
            do {
                val line = reader.readLine() ?: break
                response.add(line)
            } while (true)
            reader.close()
        } finally {
            connection!!.disconnect()
        }

        return response
    }

    @Throws(IOException::class)
    fun open(): Boolean {

        // Wrapped for Firebase Performance monitoring; with doOutput set, HttpURLConnection sends
        // the request as POST.
        connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        connection!!.useCaches = false
        connection!!.doOutput = true // indicates POST method
        connection!!.doInput = true
        connection!!.setRequestProperty("Connection", "Keep-Alive")
        // The server splits the body on the boundary named here, so it must match the one written
        // by writeBody.
        connection!!.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")

        // Getting the output stream connects, so every request property must be set before this
        // line.
        outputStream = BufferedOutputStream(connection!!.outputStream)
        // PrintWriter auto-flush acts only on println, printf and format, not on append, so
        // writeBody flushes by hand.
        writer = PrintWriter(OutputStreamWriter(outputStream, charset), true)

        return true
    }

    /**
     * Needs open first, since writer and outputStream are read with !!. All text parts go out
     * before any file part, whatever order they were added in.
     */
    @Throws(IOException::class)
    fun writeBody() {

        // Text
        for (part in textParts) {
            writer!!.append("--$boundary").append("\r\n")
            writer!!.append("Content-Disposition: form-data; name=\"${part.name}\"").append("\r\n")
            writer!!.append("Content-Type: text/plain; charset=$charset").append("\r\n")
            writer!!.append("\r\n")
            writer!!.append(part.value).append("\r\n")
            writer!!.flush()
        }

        // Files
        for (part in fileParts) {
            val uploadFile = part.file
            val fileName = uploadFile.name

            writer!!.append("--$boundary").append("\r\n")
            writer!!.append("Content-Disposition: form-data; name=\"${part.name}\"; filename=\"$fileName\"")
                .append("\r\n")
            writer!!.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName))
                .append("\r\n")
            writer!!.append("Content-Transfer-Encoding: binary").append("\r\n")
            writer!!.append("\r\n")
            // Flushed so the header text reaches outputStream before the raw file bytes written
            // straight to it; without this the header could land after the data.
            writer!!.flush()

            val inputStream = FileInputStream(part.file)

            try {
                // At least one byte, so that reading an empty file reaches its end
                val dataBuffer = ByteArray(Math.max(1, Math.min(inputStream.available(), bufferSize)))

                // An available() of 10000 gives a 4096-byte buffer, 100 gives 100, and 0 gives 1.
                // Each read then fills at most that much until it returns -1.
                while (true) {
                    val bytesRead = inputStream.read(dataBuffer, 0, dataBuffer.size)
                    if (bytesRead == -1) {
                        break
                    }
                    outputStream!!.write(dataBuffer, 0, bytesRead)
                }

                outputStream!!.flush()
            } finally {
                inputStream.close()
            }

            // Ends the file data so the next boundary line starts on its own line.
            writer!!.append("\r\n")
            writer!!.flush()
        }

        // End file upload
        writer!!.append("--$boundary--").append("\r\n")
        // Closing the writer also closes outputStream and so ends the request body before finish
        // reads the reply.
        writer!!.close()
    }

    /**
     * Holds one queued text field until writeBody writes it.
     */
    inner class TextPart(
        val name: String,
        val value: String
    )

    /**
     * Holds one queued file and its field name; the file is read only when writeBody runs.
     */
    inner class FilePart(
        val name: String,
        val file: File
    )
}
