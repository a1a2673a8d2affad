package unzip.shartine.mobile.compressor.zipperfile.ui.activity.edit;

import com.blankj.utilcode.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class SevenZipper {

  /**
   * Returns false if the file cannot be read or its first six bytes do not match. Only on a match
   * is the 0x02 bit of the seventh byte tested.
   */
  public static boolean is7zFileEncrypted(String filePath) {
    try (FileChannel fileChannel = FileChannel.open(new File(filePath).toPath())) {
      ByteBuffer buffer = ByteBuffer.allocate(12); // Đọc 12 byte đầu tiên
      // The absolute read at 0 ignores the channel position; flip then limits reading to the bytes
      // actually read.
      fileChannel.read(buffer, 0);
      ((Buffer) buffer).flip();

      byte[] magicHeader = new byte[6];
      buffer.get(magicHeader);
      String header = new String(magicHeader);

      // Kiểm tra magic header của file .7z
      if (StringUtils.equals(header,"7z\\xBC\\xAF\\x27\\x1C")) {
        // Đọc cờ 1 byte
        byte flag = buffer.get();

        // Kiểm tra xem bit mã hóa header có được đặt hay không
        return (flag & 0x02) != 0;
      }
    } catch (IOException e) {
    }
    return false;
  }
}
