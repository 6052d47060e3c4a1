import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;

/**
 * Holds binary streams, an output file name and an input buffer.
 */
class MDATA {
    // binary buffered file streams
    public BufferedOutputStream fsout;
    public BufferedInputStream  fsin;
    // name of output file
    public String fname;
    // input buffer
    public byte[] pbuf;
}
