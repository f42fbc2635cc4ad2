/*
 * Component factory that looks up every FileBrowserHelper registered in the container. It returns
 * a new registrar when there are none; if any exist, it throws what Strings.unexpectedElement
 * builds.
 */
package app.filebrowser.util;

import components.ComponentFactory;
import components.Dependency;
import progress.ProgressReporter;

import text.Strings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class HelperComponentRegistrar implements ComponentFactory {
   /**
    * Shared instance; create still returns a new registrar on each call.
    */
   public static final HelperComponentRegistrar INSTANCE = new HelperComponentRegistrar();

   @Override
   public Object create(ProgressReporter container) {
      Set helpers = container.getAll(Dependency.of(FileBrowserHelper.class));
      HelperComponentRegistrar registrar = new HelperComponentRegistrar();
      new HashMap<>();
      new HashMap<>();
      Iterator iterator = helpers.iterator();
      if (iterator.hasNext()) {
         throw Strings.unexpectedElement(iterator);
      } else {
         return registrar;
      }
   }
}
