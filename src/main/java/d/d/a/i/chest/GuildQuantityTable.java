/*
 * Maps a capped guild event count, 0 through 30, to material units. The units equal the count up
 * to 4, then rise by two to 14 at 9, by one to 30 at 25, and by two to 40 at 30.
 */
package d.d.a.i.chest;

import java.util.HashMap;

final class GuildQuantityTable extends HashMap<Integer, Integer> {
  GuildQuantityTable() {
    this.put(0, 0);
    this.put(1, 1);
    this.put(2, 2);
    this.put(3, 3);
    this.put(4, 4);
    this.put(5, 6);
    this.put(6, 8);
    this.put(7, 10);
    this.put(8, 12);
    this.put(9, 14);
    this.put(10, 15);
    this.put(11, 16);
    this.put(12, 17);
    this.put(13, 18);
    this.put(14, 19);
    this.put(15, 20);
    this.put(16, 21);
    this.put(17, 22);
    this.put(18, 23);
    this.put(19, 24);
    this.put(20, 25);
    this.put(21, 26);
    this.put(22, 27);
    this.put(23, 28);
    this.put(24, 29);
    this.put(25, 30);
    this.put(26, 32);
    this.put(27, 34);
    this.put(28, 36);
    this.put(29, 38);
    this.put(30, 40);
  }
}
