/*
 * Bridges Java callers to Kotlin reflection: it builds package and class references from a Class,
 * turns a function object's first generic interface into a short type name, and returns function
 * and property references typed as their kotlin.reflect interfaces.
 */
package i.y.d;

import java.lang.reflect.Type;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.MutablePropertyReference1;
import kotlin.jvm.internal.PackageReference;
import kotlin.jvm.internal.PropertyReference1;

public class y {
   public kotlin.reflect.KDeclarationContainer a(Class type, String name) {
      return new PackageReference(type, name);
   }

   public kotlin.reflect.KClass a(Class type) {
      return new ClassReference(type);
   }

   /**
    * The cast routes the call to the FunctionBase overload instead of back into this one.
    */
   public String a(Lambda receiver) {
      return this.a((FunctionBase)receiver);
   }

   public String a(FunctionBase function) {
      Type[] interfaces = function.getClass().getGenericInterfaces();
      // A class with no generic interfaces makes interfaces[0] throw
      // ArrayIndexOutOfBoundsException; a parameterized interface printing as
      // kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> comes back as
      // Function1<java.lang.String, kotlin.Unit>.
      String name = interfaces[0].toString();
      // Drop the "kotlin.jvm.functions." package prefix (21 characters)
      return name.startsWith("kotlin.jvm.functions.") ? name.substring(21) : name;
   }

   /**
    * Each of these overloads returns its argument unchanged, since the parameter type already
    * implements the returned interface.
    */
   public kotlin.reflect.KFunction a(FunctionReference value) {
      return value;
   }

   public kotlin.reflect.KMutableProperty0 a(MutablePropertyReference0 holder) {
      return holder;
   }

   public kotlin.reflect.KMutableProperty1 a(MutablePropertyReference1 spec) {
      return spec;
   }

   public kotlin.reflect.KProperty1 a(PropertyReference1 result) {
      return result;
   }
}
