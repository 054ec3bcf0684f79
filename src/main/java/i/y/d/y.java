package i.y.d;

import java.lang.reflect.Type;

public class y {
   public i.a0.d_2 a(Class type, String name) {
      return new q(type, name);
   }

   public i.a0.c_2 a(Class type) {
      return new e_2(type);
   }

   public String a(m_2 receiver) {
      return this.a((i_2)receiver);
   }

   public String a(i_2 function) {
      // Only the first generic interface of the runtime class is read; a class with none makes
      // interfaces[0] throw ArrayIndexOutOfBoundsException.
      Type[] interfaces = function.getClass().getGenericInterfaces();
      String name = interfaces[0].toString();
      // Drop the "kotlin.jvm.functions." package prefix (21 characters)
      return name.startsWith("kotlin.jvm.functions.") ? name.substring(21) : name;
   }

   public i.a0.e_2 a(j_2 value) {
      return value;
   }

   public i.a0.g_2 a(n_2 holder) {
      return holder;
   }

   public i.a0.h_2 a(o_2 spec) {
      return spec;
   }

   public i.a0.k_2 a(r result) {
      return result;
   }
}
