/*
 * Holds one current selection for each of a set of entity types as a bean whose changes other code
 * can watch. Each setter stores the new entity and then reports the old and new values through a
 * shared PropertyChangeSupport under a lowercase property name. Every registered listener is told
 * about every property, and it must read getPropertyName to tell which entity changed. Calls need
 * no set order, though only listeners registered before a setter runs are told of that change.
 */
package panel;

import entity.Area;
import entity.Bank;
import entity.Bookingsummary;
import entity.Category;
import entity.Container;
import entity.Customer;
import entity.Customeritem;
import entity.Discount;
import entity.Employee;
import entity.Hold;
import entity.Image;
import entity.Item;
import entity.Itemgroup;
import entity.Payrollhours;
import entity.Rate;
import entity.Receiving;
import entity.Salesman;
import entity.Series;
import entity.Shipper;
import entity.Site;
import entity.Supplier;
import entity.Terms;
import entity.Transactiontype;
import entity.Truckdowntime;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;
import entity.Vehicle;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A plain mutable holder with no locking, so the setter and the listeners it triggers all run on
 * whichever thread calls the setter.
 */
public class EntityContainer{

    /**
     * Does no setup, so every entity field starts as null until its setter is called.
     */
    public EntityContainer() {
    }

    /**
     * Built with this object as the event source, so each event's getSource returns this
     * container, and every setter and both listener methods share this one instance.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Each entity field below may be null, and it changes only through its setter, which keeps
     * listeners in step.
     */
    private Area area;
    private Bank bank;
    private Bookingsummary bookingsummary;
    private Category category;
    private Container container;
    private Customer customer;
    private Customeritem customeritem;
    private Discount discount;
    private Employee employee;
    private Hold hold;
    private Image image;
    private Item item;
    private Itemgroup itemgroup;
    private Payrollhours payrollhours;
    private Rate rate;
    private Receiving receiving;
    private Salesman salesman;
    private Series series;
    private Shipper shipper;
    private Site site;
    private Supplier supplier;
    private Unitofmeasure unitofmeasure;
    private User user;
    private Usergroup usergroup;
    private Terms terms;
    private Truckdowntime truckdowntime;
    private Transactiontype transactiontype;
    private Vehicle vehicle;
    private Withdrawal withdrawal;
    private Withdrawalsummary withdrawalsummary;

    public Area getArea() {
        return area;
    }

    /**
     * For example, with area null, setArea(a) fires "area" with old null and new a, and calling
     * setArea(a) again fires nothing because PropertyChangeSupport drops events whose old and new
     * values are equal and non-null.
     */
    public void setArea(Area area) {
        // The previous value must be captured before the assignment, or the event would carry the
        // new value as both old and new.
        Area oldArea = this.area;
        this.area = area;
        // The event fires after the field is set, so a listener that calls getArea sees the new
        // value, and listeners run before this setter returns.
        changeSupport.firePropertyChange("area", oldArea, area);
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        Bank oldBank = this.bank;
        this.bank = bank;
        // The property string must stay the same as the one listeners compare against; renaming it
        // silently stops them reacting to bank changes.
        changeSupport.firePropertyChange("bank", oldBank, bank);
    }

    public Bookingsummary getBookingsummary() {
        return bookingsummary;
    }

    public void setBookingsummary(Bookingsummary bookingsummary) {
        Bookingsummary oldBookingsummary = this.bookingsummary;
        this.bookingsummary = bookingsummary;
        changeSupport.firePropertyChange("bookingsummary", oldBookingsummary, bookingsummary);
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        Category oldCategory = this.category;
        this.category = category;
        // Equality is judged by the entity's own equals, so an entity that equals the current one
        // fires no event even if it is a different object.
        changeSupport.firePropertyChange("category", oldCategory, category);
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        Container oldContainer = this.container;
        this.container = container;
        changeSupport.firePropertyChange("container", oldContainer, container);
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        Customer oldCustomer = this.customer;
        this.customer = customer;
        // Clearing with setCustomer(null) still fires when the old value was non-null, and
        // PropertyChangeSupport also fires when both old and new are null.
        changeSupport.firePropertyChange("customer", oldCustomer, customer);
    }

    public Customeritem getCustomeritem() {
        return customeritem;
    }

    public void setCustomeritem(Customeritem customeritem) {
        Customeritem oldCustomeritem = this.customeritem;
        this.customeritem = customeritem;
        changeSupport.firePropertyChange("customeritem", oldCustomeritem, customeritem);
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        Discount oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        Employee oldEmployee = this.employee;
        this.employee = employee;
        changeSupport.firePropertyChange("employee", oldEmployee, employee);
    }

    public Hold getHold() {
        return hold;
    }

    public void setHold(Hold hold) {
        Hold oldHold = this.hold;
        this.hold = hold;
        changeSupport.firePropertyChange("hold", oldHold, hold);
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        Image oldImage = this.image;
        this.image = image;
        changeSupport.firePropertyChange("image", oldImage, image);
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        Item oldItem = this.item;
        this.item = item;
        // A listener that calls setItem again from inside its handler starts another round of
        // events before this call returns.
        changeSupport.firePropertyChange("item", oldItem, item);
    }

    public Itemgroup getItemgroup() {
        return itemgroup;
    }

    public void setItemgroup(Itemgroup itemgroup) {
        Itemgroup oldItemgroup = this.itemgroup;
        this.itemgroup = itemgroup;
        changeSupport.firePropertyChange("itemgroup", oldItemgroup, itemgroup);
    }

    public Payrollhours getPayrollhours() {
        return payrollhours;
    }

    public void setPayrollhours(Payrollhours payrollhours) {
        Payrollhours oldPayrollhours = this.payrollhours;
        this.payrollhours = payrollhours;
        // Follows the same read, assign, fire order as every setter here, with "payrollhours" as
        // the name listeners receive.
        changeSupport.firePropertyChange("payrollhours", oldPayrollhours, payrollhours);
    }
    
    public Rate getRate() {
        return rate;
    }

    public void setRate(Rate rate) {
        Rate oldRate = this.rate;
        this.rate = rate;
        changeSupport.firePropertyChange("rate", oldRate, rate);
    }

    public Receiving getReceiving() {
        return receiving;
    }

    public void setReceiving(Receiving receiving) {
        Receiving oldReceiving = this.receiving;
        this.receiving = receiving;
        changeSupport.firePropertyChange("receiving", oldReceiving, receiving);
    }

    public Salesman getSalesman() {
        return salesman;
    }

    public void setSalesman(Salesman salesman) {
        Salesman oldSalesman = this.salesman;
        this.salesman = salesman;
        changeSupport.firePropertyChange("salesman", oldSalesman, salesman);
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        Series oldSeries = this.series;
        this.series = series;
        changeSupport.firePropertyChange("series", oldSeries, series);
    }

    public Shipper getShipper() {
        return shipper;
    }

    public void setShipper(Shipper shipper) {
        Shipper oldShipper = this.shipper;
        this.shipper = shipper;
        changeSupport.firePropertyChange("shipper", oldShipper, shipper);
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        Site oldSite = this.site;
        this.site = site;
        changeSupport.firePropertyChange("site", oldSite, site);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        Supplier oldSupplier = this.supplier;
        this.supplier = supplier;
        changeSupport.firePropertyChange("supplier", oldSupplier, supplier);
    }

    public Unitofmeasure getUnitofmeasure() {
        return unitofmeasure;
    }

    public void setUnitofmeasure(Unitofmeasure unitofmeasure) {
        Unitofmeasure oldUnitofmeasure = this.unitofmeasure;
        this.unitofmeasure = unitofmeasure;
        // The name reported is the all-lowercase "unitofmeasure", not a camel-case form, so
        // listeners must match it exactly.
        changeSupport.firePropertyChange("unitofmeasure", oldUnitofmeasure, unitofmeasure);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        User oldUser = this.user;
        this.user = user;
        changeSupport.firePropertyChange("user", oldUser, user);
    }

    public Usergroup getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(Usergroup usergroup) {
        Usergroup oldUsergroup = this.usergroup;
        this.usergroup = usergroup;
        changeSupport.firePropertyChange("usergroup", oldUsergroup, usergroup);
    }

    public Terms getTerms() {
        return terms;
    }

    public void setTerms(Terms terms) {
        Terms oldTerms = this.terms;
        this.terms = terms;
        // Terms and the setters after it are declared out of alphabetical order, which has no
        // effect on behaviour since each field has its own property name.
        changeSupport.firePropertyChange("terms", oldTerms, terms);
    }
    
    public Truckdowntime getTruckdowntime() {
        return truckdowntime;
    }

    public void setTruckdowntime(Truckdowntime truckdowntime) {
        Truckdowntime oldTruckdowntime = this.truckdowntime;
        this.truckdowntime = truckdowntime;
        changeSupport.firePropertyChange("truckdowntime", oldTruckdowntime, truckdowntime);
    }

    public Transactiontype getTransactiontype() {
        return transactiontype;
    }

    public void setTransactiontype(Transactiontype transactiontype) {
        Transactiontype oldTransactiontype = this.transactiontype;
        this.transactiontype = transactiontype;
        // Fires "transactiontype" once per real change, giving listeners the previous entity so
        // they can undo or compare.
        changeSupport.firePropertyChange("transactiontype", oldTransactiontype, transactiontype);
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        Vehicle oldVehicle = this.vehicle;
        this.vehicle = vehicle;
        changeSupport.firePropertyChange("vehicle", oldVehicle, vehicle);
    }

    public Withdrawal getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(Withdrawal withdrawal) {
        Withdrawal oldWithdrawal = this.withdrawal;
        this.withdrawal = withdrawal;
        changeSupport.firePropertyChange("withdrawal", oldWithdrawal, withdrawal);
    }

    public Withdrawalsummary getWithdrawalsummary() {
        return withdrawalsummary;
    }

    public void setWithdrawalsummary(Withdrawalsummary withdrawalsummary) {
        Withdrawalsummary oldWithdrawalsummary = this.withdrawalsummary;
        this.withdrawalsummary = withdrawalsummary;
        // The last setter follows the same pattern, so adding a new entity type means adding a
        // field, a getter and a setter that reads the old value, assigns the field, then fires
        // with a new unique property name.
        changeSupport.firePropertyChange("withdrawalsummary", oldWithdrawalsummary, withdrawalsummary);
    }

    /**
     * Registers for changes to every property at once; adding the same listener twice means it is
     * called twice per change, and a null listener is ignored by PropertyChangeSupport.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes one registration of the listener; removing one that was never added, or null, does
     * nothing, and events already being delivered are not recalled.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
}
