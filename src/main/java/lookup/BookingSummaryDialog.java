/*
 * Lists bookings in a lookup dialog, one row per booking number with waybill number, driver name,
 * truck and total amount, joined from bookingsummary, booking, vehicle and employee. The chosen
 * row's key is loaded as a Bookingsummary entity, and format hides the key column and sets
 * renderers for date and amount.
 */
package lookup;

import entity.Bookingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class BookingSummaryDialog extends LookupDialog {
    
    public BookingSummaryDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Booking List");
        
        query.append("  SELECT bookingsummary.BookingNo ' ' ");
        query.append("        ,WaybillNo 'Waybill No' ");
        query.append("        ,EmployeeName 'Driver' ");
        query.append("        ,CONCAT(VehicleGroupNo, ' | ', PlateNo) 'Truck' ");
        query.append("        ,BookingDate 'Date' ");
        query.append("        ,TotalAmount 'Amount' ");
        query.append("    FROM bookingsummary ");
        query.append("    JOIN booking ");
        query.append("      ON booking.BookingNo = bookingsummary.BookingNo ");
        query.append("    JOIN vehicle ");
        query.append("      ON vehicle.VehicleNo = bookingsummary.Truck ");
        query.append("    JOIN employee ");
        query.append("      ON employee.EmployeeCode = bookingsummary.Driver ");
        // WHERE 1 = 1 lets the caller's filter be appended directly as an AND clause.
        query.append("   WHERE 1 = 1 ");
        query.append(filter);
        // Grouping by booking number collapses the joined booking rows into one row per booking.
        query.append("GROUP BY booking.BookingNo ");
        query.append("ORDER BY BookingDate, WaybillNo ");

        entityClass = Bookingsummary.class;
    }
    
    @Override
    protected void format() {
        // Column indexes follow the SELECT order: 0 booking number, 2 driver, 3 truck, 4 date, 5
        // amount; a maximum width of 0 hides the booking number.
        table.getColumnModel().getColumn(0).setMaxWidth(0);
        table.getColumnModel().getColumn(2).setPreferredWidth(150);
        table.getColumnModel().getColumn(3).setPreferredWidth(200);
        
        table.getColumnModel().getColumn(4).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());
    }
}
