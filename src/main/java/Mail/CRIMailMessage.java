package Mail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * This class is a helper class to send mail messages.
 * 
 * 
 * <u>How to use</u> : choose the constructor corresponding
 * to the mail-host you want to use, then you can call one
 * of the different initMessage* functions to initialize
 * the mail message, then call send().
 * 
 * 
 * The attachements to the mail message can be :
 * - files (local to your computer)
 * - byte[] corresponding to file content
 * In the last case, the filename must still be specified,
 * as it will be shown as the default name of the content
 * by mail reader.
 *
 */
public class CRIMailMessage
{
       private Session session;
    private String encoding;
    private MimeMessage message;

    /***************************************************
     * constructs a default CRIMail object.
     ***************************************************/
    public CRIMailMessage()
    {
        // The JVM-wide system properties are only the defaults, so the host set here stays with this
        // object.
        Properties props = new Properties(System.getProperties()); // create a new Properties
        props.put("mail.smtp.host", "mail.campus.example"); // set my mail hostname
        session = Session.getInstance(props, null); // initialize the mail Session

        // Charset used for the subject and text parts of later messages.
        encoding = "iso-8859-1";
    }

    /***************************************************
     * constructs a CRIMail object with a given mail-host.
     ***************************************************/
    public CRIMailMessage(String mailhost)
    {
        Properties props = new Properties(System.getProperties());
        props.put("mail.smtp.host", mailhost);
        session = Session.getInstance(props, null); // initialize the mail Session

        encoding = "iso-8859-1";
    }

    /***************************************************
     * Modify the mail-host where messages have to be transmitted.
     ***************************************************/
    public void initHostName(String mailhost)
    {
        Properties props = session.getProperties(); // this object's own Properties
        props.remove("mail.smtp.host"); // remove the previously existing property host
        props.put("mail.smtp.host", mailhost); // set my mail hostname

        session = Session.getInstance(props, null); // initialize the mail Session

        // This also resets the encoding to iso-8859-1, discarding any setEncoding value.
        encoding = "iso-8859-1";
    }


    /****************************************************
     * Method to be called before initializing the mail,
     * it applies to the subject and text of further messages.
     * Default value is <i>iso-8859-1</i>, so change it only
     * if you are sending messages with specific encoding
     * or multiple byte encoding (like japan encoding for
     * exemple which uses iso-2022-jp or euc-jp).
     ***************************************************/
    public void setEncoding(String newEncoding)
    {
        // Only affects messages built after this call. An already initialized message keeps its
        // charset.
        encoding = newEncoding;
    }

    /***************************************************
     * This initMessage method take into account the different
     * parameters of a MIME mail, receivers addresses
     * are as String constructed from tokens separated with
     * commas ','.
     * @param from as address of sender 
     * @param to as addresses of receivers (separated by ',')
     * @param subject 
     * @param contents 
     * @param attachements as file names
     * @exception Exception 
     ***************************************************/
    public void initMessage(String from,String to,String subject,String contents,String[] attachements) throws Exception
    {
        // create the mail message
        createNewMimeMessage(from,to,subject);

        Multipart multipart = new MimeMultipart();

        // The first part of the multipart is the 'contents' of the mail, in simple text format
        MimeBodyPart textPart = new MimeBodyPart();
        textPart.setText(contents,encoding);
        multipart.addBodyPart(textPart);


        // A null array means no attachments, and null entries are skipped. Each file becomes one
        // part, named after the last path segment.
        if (attachements!=null)
            for(int i=0;i<attachements.length;i++){
                // create the Multipart and its parts to it. The second part is the binary file
                if (attachements[i]==null)
                    continue;
                MimeBodyPart attachmentPart = new MimeBodyPart();
                // FileDataSource does not open the file here, so a missing file surfaces later,
                // when the message is sent.
                FileDataSource fds = new FileDataSource(attachements[i]);

                DataHandler dh = new DataHandler(fds);
                attachmentPart.setDataHandler(dh);
                attachmentPart.setFileName(CRIMailMessage.getNameFromPath(attachements[i]));
                multipart.addBodyPart(attachmentPart);
            }

        // add the Multipart to the message
        message.setContent(multipart);
    }



    /***************************************************
     * This initMessage method take into account the different
     * parameters of a MIME mail, receivers addresses
     * are as String constructed from tokens separated with
     * commas ','.
     * If the arg "attach" are not files but byte[] - as it would be 
     * after processing on files in memory for example, you can use this method
     * to send them with the mail message - but in order to display its content
     * when reading the mail, the filename must be specified (it corresponds
     * to the filename for the mail recipient).
     *
     * @param from as address of sender 
     * @param to as addresses of receivers (separated by ',')
     * @param subject 
     * @param body 
     * @param filenames of the attachements (if filenames==null, attach is considered as empty)
     * @param attach as bytes array corresponding to attachements contents
     *
     * @exception Exception 
     ***************************************************/
    public void initMessage(String from,String to,String subject,String body,String[] filenames,byte[][] attach) throws Exception
    {
        // create the mail message
        createNewMimeMessage(from,to,subject);

        Multipart multipart = new MimeMultipart();

        // The first part of the multipart is the 'contents' of the mail, in simple text format
        MimeBodyPart textPart = new MimeBodyPart();
        textPart.setText(body,encoding);
        multipart.addBodyPart(textPart);


        // If filenames is null, attach is ignored entirely. Otherwise both arrays must have the
        // same length, with one part per pair.
        if (filenames!=null)
        {
            if ((attach==null)||(attach.length!=filenames.length))
                throw new MessagingException("Attachements' set do not corresponds to data set");

            // Unlike the file variant, null entries are not skipped here.
            for(int i=0;i<filenames.length;i++){
                // create the Multipart and its parts to it. The second part is the binary file
                MimeBodyPart attachmentPart = new MimeBodyPart();
                // Note the argument order: name first, then bytes.
                ByteArrayDataSource bds = new ByteArrayDataSource(filenames[i],attach[i]);

                DataHandler dh = new DataHandler(bds);
                attachmentPart.setDataHandler(dh);
                attachmentPart.setFileName(filenames[i]);
                multipart.addBodyPart(attachmentPart);
            }
        }

        // add the Multipart to the message
        message.setContent(multipart);

    }



    /***************************************************
     * This initMessage method take into account only the
     * basic parameters of a simple mail, without attachements.
     * @throws Exception 
     ***************************************************/
    public void initMessage(String from,String to,String subject,String body) throws Exception
    {
        // create the mail message
        createNewMimeMessage(from,to,subject);
        // Plain single-part text body, with no multipart wrapper.
        message.setText(body,encoding);
    }


    /***************************************************
     * This call to initMessage takes the attachements file names
     * as one String separated by ','.
     * throws Exception 
     ***************************************************/
    public void initMessageSimple(String from,String to,String subject,String body,String attachement) throws Exception
    {

        // A null string gives a null array, so the message is sent without attachments. "a.txt,
        // ,b.txt" gives two files.
        initMessage(from,to,subject,body,CRIMailMessage.toArray(attachement));

    }

    /***************************************************
     * This function creates a MimeMessage with a from, to, and subject field.
     **************************************************/
    private void createNewMimeMessage(String from, String to, String subject) throws Exception
    {
        // Each call starts a fresh message, so CC, BCC, Reply-To and headers set before it are
        // lost.
        message = new MimeMessage(session);

        message.setFrom(new InternetAddress(from));

        String[] tmp = CRIMailMessage.toArray(to);

        // Empty or separator-only lists such as "" or " , " are rejected here.
        if (tmp.length==0) throw new AddressException("Addresse TO not specified");

        // Each comma-separated token is parsed on its own. A malformed one throws AddressException
        // and stops building.
        for(int i=0;i<tmp.length;i++)
            message.addRecipient(RecipientType.TO, new InternetAddress(tmp[i]));


        // The subject is encoded with the current charset.
        message.setSubject(subject,encoding);
    }



    /***************************************************
     * This method adds recipients for RecipientType.CC selected ones.
     * Could be called for further recipients after initMessage(...)  and before send().
     ***************************************************/
    public void setCC(String[] addresses) throws Exception
    {
        // Null means no change. A message from initMessage is required first, and repeated calls
        // add to, rather than replace, earlier CC recipients.
        if (addresses==null)
            return;
        for(int i=0;i<addresses.length;i++){
            message.addRecipient(RecipientType.CC, new InternetAddress(addresses[i]));
        }
    }

    /***************************************************
     * This method adds recipients for RecipientType.BCC selected ones.
     * Could be called for further recipients after initMessage(...)  and before send().
     ***************************************************/
    public void setBCC(String[] addresses) throws Exception
    {
        // Same rules as setCC: null is ignored and recipients accumulate.
        if (addresses==null)
            return;
        for(int i=0;i<addresses.length;i++){
            message.addRecipient(RecipientType.BCC, new InternetAddress(addresses[i]));
        }
    }


    /***************************************************
     * This method allows to set Reply-To: field of the MIME message
     ***************************************************/
    public void setReplyTo(String address) throws Exception
    {
        // Replaces any previous Reply-To with this single address.
        InternetAddress[] tmp = new InternetAddress[1];
        tmp[0]=new InternetAddress(address);
        message.setReplyTo(tmp);   
    }


    /***************************************************
     * Allows  further headers to be set. a header is a pair name:value
     ***************************************************/
    public void setHeader(String name,String value) throws Exception
    {
        // Overwrites an existing header of the same name.
        message.setHeader(name,value);
    }


    /***************************************************
     * send() - invoke this method once the message is initialized
     * in order to send it !
     * @throws Exception 
     ***************************************************/
    public void send() throws Exception
    {
        // The date is stamped at send time, not when the message was built. Sending again resends
        // the same message with a new date.
        message.setSentDate(new Date());
        Transport.send(message);
    }






    /****************************************************
     * This small class allows byte[] to be attached to any mail message.
     * It actually implements the DataSource interface from JavaMail package.
     * You should not have to use it out of this class.
     ***************************************************/
    public class ByteArrayDataSource implements DataSource
    {
        private byte[] data;
        private String name; // file name
        private String contentType;

        public ByteArrayDataSource(byte[] bytes, String n, String ctype)
        {
            super();
            // The array is held, not copied, so later changes to it show up in what is sent.
            this.data = bytes;
            this.name = n;
            this.contentType = ctype;
        }

        /**
         * The content type is always application/octet-stream with this constructor.
         */
        public ByteArrayDataSource(String name, byte[] bytes)
        {
            this(bytes,name,"application/octet-stream");
        }


        public String getContentType()
        {
            return contentType;
        }

        public InputStream getInputStream()
             throws IOException
        {
            // Null data is only detected when the content is read, not at construction.
            if (data == null)
                throw new IOException("Data source is null");

            return new ByteArrayInputStream(data);
        }

        public String getName()
        {
            return name;
        }

        public OutputStream getOutputStream()
             throws IOException
        {
            if (data == null)
                throw new IOException("Data source is null");

            // The returned stream is separate from data, so bytes written to it are never stored
            // here.
            return new ByteArrayOutputStream(data.length);
        }

    } // end class


    // ==============================================================

    private static Vector toVector(String data,String delim)
        {
        return toVector(data,delim, true);
    }


    /**
     * Tokens are always trimmed, and the trim flag only decides whether empty tokens are dropped.
     * StringTokenizer skips runs of delimiters, so only blank tokens such as " " become empty.
     */
    private static Vector toVector(String data,String delim,boolean trim){
        Vector v = new Vector();

        // Null input gives an empty vector, not null.
        if(data == null)
            return v;

        StringTokenizer st = new StringTokenizer(
            data,
            delim
                        );

        while(st.hasMoreTokens()){
            String token = st.nextToken().trim();
            if(trim &&(token == null || token.equals(""))) // skip null
                                                                                //or empties
                continue;
            else
                v.addElement(token);
                }

        return v;
    }

    // after all Strings are set into one Vector, transform to String[]
    private static String[] toArray(Vector v){
        if(v == null)
            return null;
        String data[] = new String[v.size()];
        v.copyInto(data);
        return data;
    }

    public static String[] toArray(String data)
    {
        // Null stays null here, unlike toVector, which returns an empty vector.
        if(data == null)
            return null;

        Vector v = CRIMailMessage.toVector(data,",");
        return CRIMailMessage.toArray(v);
    }



    // ==============================================================

    /**
     * Extracts a file name from a path, ignoring trailing '/' or '\'.
     *
     */


    public static String getNameFromPath(String val)
    {
        // For example, "C:\dir/sub\file.txt/" gives "file.txt". With mixed separators, whichever
        // comes last is used.
        String name = val;

        // remove last '/' or '\' if any
        while ((name.endsWith("/")) || (name.endsWith("\\")))
            name = name.substring(0,name.length()-1);

        // With no separator, index stays -1 and substring(0) returns the whole name.
        int index = name.lastIndexOf("/");
        int iBackSlash = name.lastIndexOf("\\");

        if ((index!=-1)||(iBackSlash!=-1))
        {
            // take greater
            if (iBackSlash>index)
                index=iBackSlash;
        }
        name = name.substring(index+1);
        return name;
    }
}
