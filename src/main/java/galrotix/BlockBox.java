/*
 * Models an axis-aligned box of block positions with inclusive bounds, built from two corners
 * given in any order. Every query and growth method relies on each min being no greater than its
 * max. Growth methods return new boxes and leave this one unchanged, so instances can be shared
 * and used as hash keys.
 */
package galrotix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;

public final class BlockBox {
   private final int minX;
   private final int minY;
   private final int minZ;
   private final int maxX;
   private final int maxY;
   private final int maxZ;

   public BlockBox(class_2338 corner1, class_2338 corner2) {
      this(corner1.method_10263(), corner1.method_10264(), corner1.method_10260(), corner2.method_10263(), corner2.method_10264(), corner2.method_10260());
   }

   /**
    * Sorting each axis keeps min at or below max for every box; for example x1 = 5 and x2 = -2
    * give minX = -2 and maxX = 5.
    */
   public BlockBox(int x1, int y1, int z1, int x2, int y2, int z2) {
      this.minX = Math.min(x1, x2);
      this.minY = Math.min(y1, y2);
      this.minZ = Math.min(z1, z2);
      this.maxX = Math.max(x1, x2);
      this.maxY = Math.max(y1, y2);
      this.maxZ = Math.max(z1, z2);
   }

   /**
    * Both boxes are inclusive, so touching faces count: a box ending at x = 3 intersects one
    * starting at x = 3.
    */
   public boolean intersects(BlockBox other) {
      return other.maxX >= this.minX && other.minX <= this.maxX && other.maxY >= this.minY && other.minY <= this.maxY && other.maxZ >= this.minZ && other.minZ <= this.maxZ;
   }

   public boolean contains(class_2338 pos) {
      return this.containsPoint(pos.method_10263(), pos.method_10264(), pos.method_10260());
   }

   public boolean containsPoint(int x, int y, int z) {
      return x >= this.minX && x <= this.maxX && y >= this.minY && y <= this.maxY && z >= this.minZ && z <= this.maxZ;
   }

   /**
    * Every block position inside the box, x first, then y, then z.
    */
   public Iterable<class_2338> getPositions() {
      // Builds all (maxX-minX+1)*(maxY-minY+1)*(maxZ-minZ+1) positions up front, for example 27
      // for a 3x3x3 box.
      List<class_2338> positions = new ArrayList<>();
      for(int x = this.minX; x <= this.maxX; ++x)
         for(int y = this.minY; y <= this.maxY; ++y)
            for(int z = this.minZ; z <= this.maxZ; ++z)
               positions.add(new class_2338(x, y, z));
      return positions;
   }

   /**
    * The result may include positions in neither box: x ranges 0..1 and 5..6 give 0..6.
    */
   public BlockBox union(BlockBox other) {
      int minX = Math.min(this.minX, other.minX);
      int minY = Math.min(this.minY, other.minY);
      int minZ = Math.min(this.minZ, other.minZ);
      int maxX = Math.max(this.maxX, other.maxX);
      int maxY = Math.max(this.maxY, other.maxY);
      int maxZ = Math.max(this.maxZ, other.maxZ);
      return new BlockBox(minX, minY, minZ, maxX, maxY, maxZ);
   }

   public BlockBox expandTo(int x, int y, int z) {
      int minX = Math.min(this.minX, x);
      int minY = Math.min(this.minY, y);
      int minZ = Math.min(this.minZ, z);
      int maxX = Math.max(this.maxX, x);
      int maxY = Math.max(this.maxY, y);
      int maxZ = Math.max(this.maxZ, z);
      return new BlockBox(minX, minY, minZ, maxX, maxY, maxZ);
   }

   public int getMinX() {
      return this.minX;
   }

   public int getMinY() {
      return this.minY;
   }

   public int getMinZ() {
      return this.minZ;
   }

   public int getMaxX() {
      return this.maxX;
   }

   public int getMaxY() {
      return this.maxY;
   }

   public int getMaxZ() {
      return this.maxZ;
   }

   @Override
   public int hashCode() {
      // Folds the six bounds in the same order that equals compares them, so equal boxes hash
      // equally.
      int hash = 0;
      hash = hash * 31 + this.minX;
      hash = hash * 31 + this.minY;
      hash = hash * 31 + this.minZ;
      hash = hash * 31 + this.maxX;
      hash = hash * 31 + this.maxY;
      hash = hash * 31 + this.maxZ;
      return hash;
   }

   @Override
   public boolean equals(Object o) {
      if (!(o instanceof BlockBox)) {
         return false;
      } else {
         BlockBox other = (BlockBox)o;
         // Bounds are already sorted, so boxes built from swapped corners compare equal.
         if (other.minX == this.minX && other.minY == this.minY && other.minZ == this.minZ) {
            return other.maxX == this.maxX && other.maxY == this.maxY && other.maxZ == this.maxZ;
         } else {
            return false;
         }
      }
   }
}
