/*
 * Caches up to four page DbBuffers by key. Adding a buffer when four are held evicts one entry and
 * calls clearMem on it, even if the key being added is already present; clear frees every buffer.
 */
package jet.web.dhtml;

import java.util.Enumeration;
import java.util.Hashtable;

import jet.connect.DbBuffer;

//分页缓存
class DataList {
  Hashtable buffers = new Hashtable(); //DbBuffers for pagination
  int capacity = 4; //最多缓存的buffer数

  DataList() {
  }

  //添加buffer
  void add(String key, DbBuffer buffer) {
    if (buffers.size() == capacity) { //达到capacity
      //先移出一个缓存的数据
      Enumeration ke = buffers.keys();
      // The evicted key is whichever one the Hashtable enumerates first, which follows hash order
      // rather than insertion order.
      Object first = ke.nextElement(); //第一个key
      DbBuffer buf = (DbBuffer) buffers.remove(first); //移出
      if (buf != null) {
        buf.clearMem(); //释放掉这个buffer
        buf = null;
      }
    }
    buffers.put(key, buffer);
  }

  void clear() {
    Enumeration ke = buffers.keys();
    while (ke.hasMoreElements()) {
      Object first = ke.nextElement();
      DbBuffer buf = (DbBuffer) buffers.remove(first);
      if (buf != null) {
        buf.clearMem();
        buf = null;
      }
    }
    buffers.clear();
  }
}
