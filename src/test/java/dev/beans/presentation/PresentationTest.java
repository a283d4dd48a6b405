/*
 * Checks that a BeanPresentation from PresentationRegistry reads and writes Person properties in
 * two ways. Properties with a registered presenter go through it; other properties, including
 * dotted nested paths, go straight to the bean's getters and setters. It also renders a FreeMarker
 * template through a model that wraps a bean. Finally it checks the text produced by
 * ToStringHelper and the copying done by BeanPropertyCopier. The presenters are registered once in
 * the static block when the class loads, so every test sees them through the registry singleton.
 */
package dev.beans.presentation;

import static org.junit.Assert.*;

import dev.beans.BeanPropertyCopier;
import dev.beans.presentation.freemarker.BeanPresentationTemplateHashModel;
import dev.beans.presentation.freemarker.PresentationSimpleHash;

import freemarker.template.Template;

import java.beans.PropertyDescriptor;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;

import org.junit.Test;

public class PresentationTest {

    /**
     * Public static bean classes with getter/setter pairs, so that bean introspection can find
     * their properties.
     */
    public static class Address {
        private String city;
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
    }

    public static class Person {
        private String name;
        private int age;
        private Address address;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getAge() { return age; }
        public void setAge(int age) { this.age = age; }
        public Address getAddress() { return address; }
        public void setAddress(Address address) { this.address = address; }
    }

    /** Shows the name upper-cased, stores edits lower-cased. */
    public static class NamePresenter implements PropertyPresenter {
        public Object getValue(Object bean) { return ((Person) bean).getName().toUpperCase(); }
        public void setValue(Object bean, Object value) { ((Person) bean).setName(((String) value).toLowerCase()); }
        public void setPropertyDescriptor(Object owner, PropertyDescriptor descriptor) {}
    }

    /** A computed property showing the owner and the property it was set up for. */
    public static class OwnerPresenter implements OwnerPropertyPresenter {
        /**
         * owner comes from setBean, and property comes from the descriptor passed to
         * setPropertyDescriptor.
         */
        Object owner;
        String property;
        public void setBean(Object owner) { this.owner = owner; }
        /**
         * For example, owner "panel" and property "owner" give "panel:owner".
         */
        public Object getValue(Object bean) { return owner + ":" + property; }
        public void setValue(Object bean, Object value) {}
        public void setPropertyDescriptor(Object owner, PropertyDescriptor descriptor) { property = descriptor.getName(); }
    }

    static {
        // Person has no owner getter, so "owner" exists only through its registered presenter.
        PresentationRegistry.getInstance().register(Person.class, "name", NamePresenter.class);
        PresentationRegistry.getInstance().register(Person.class, "owner", OwnerPresenter.class);
    }

    private static Person person() {
        Person p = new Person();
        p.setName("ann");
        p.setAge(3);
        p.setAddress(new Address());
        p.getAddress().setCity("Rome");
        return p;
    }

    @Test
    public void registeredPresentersOwnerAndPlainProperties() {
        Person p = person();
        // The third argument, "panel", is what OwnerPresenter later reports as its owner.
        BeanPresentation bp = PresentationRegistry.getInstance().getBeanPresentation(Person.class, null, "panel");
        assertEquals("ANN", bp.getPropertyValue(p, "name"));
        // The written value passes through NamePresenter and is stored lower-cased, so "BOB"
        // becomes "bob".
        bp.setPropertyValue(p, "name", "BOB");
        assertEquals("bob", p.getName());
        assertEquals("panel:owner", bp.getPropertyValue(p, "owner"));
        // A property with no presenter comes back boxed, so the int 3 is compared as an Integer.
        assertEquals(3, bp.getPropertyValue(p, "age"));
        bp.setPropertyValue(p, "age", 4);
        assertEquals(4, p.getAge());
        // A dotted path walks getAddress and then reads city; writing it calls setCity on that
        // same Address.
        assertEquals("Rome", bp.getPropertyValue(p, "address.city"));
        bp.setPropertyValue(p, "address.city", "Oslo");
        assertEquals("Oslo", p.getAddress().getCity());
        try {
            // An unknown property name throws IllegalArgumentException instead of returning null.
            bp.getPropertyValue(p, "nothing");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void templateShowsBeanThroughItsPresentation() throws Exception {
        PresentationSimpleHash root = new PresentationSimpleHash(Collections.singletonMap("greeting", "Hi"));
        // "mail" takes the place of "panel" as the owner, so ${p.owner} renders as mail:owner.
        BeanPresentationTemplateHashModel model = new BeanPresentationTemplateHashModel(Person.class, "mail");
        model.setBean(person());
        root.put("p", model);
        StringWriter out = new StringWriter();
        // ${p.nothing!'-'} uses the template default operator, so a missing property prints "-"
        // instead of failing. The name comes through NamePresenter upper-cased.
        new Template("t", new StringReader("${greeting} ${p.name} ${p.age} ${p.owner} ${p.nothing!'-'}"), null).process(root, out);
        assertEquals("Hi ANN 3 mail:owner -", out.toString());
    }

    @Test
    public void toStringAndCopy() {
        Person p = person();
        ToStringHelper helper = new ToStringHelper(Person.class);
        // The configured list picks the properties and sets their order, so only name and age
        // appear.
        helper.configure("name, age");
        assertEquals("Person[name=ann, age=3]", helper.format(p));
        // An unconfigured helper lists the bean's properties; Address has only city.
        assertEquals("Address[city=Rome]", new ToStringHelper(Address.class).format(p.getAddress()));
        Person copy = new Person();
        // Only the named properties are copied, so address stays null on the copy.
        BeanPropertyCopier.copyProperties(p, copy, new String[] { "name", "age" });
        assertEquals("ann", copy.getName());
        assertEquals(3, copy.getAge());
        assertNull(copy.getAddress());
    }
}
